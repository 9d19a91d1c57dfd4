/*
 * Checks that the application Robolectric creates is App, and that App set up the share SDK stub
 * before starting it.
 */
package com.valnolia.bailemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.socialize.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startGivesTheShareSdkItsKeysAndFlagsThenStartsIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The stub's map keeps insertion order, so WEIXIN ahead of QQ shows that the Weixin keys
        // were set first.
        assertEquals("started for com.valnolia.bailemen.App with {WEIXIN=[YOUR_WEIXIN_APP_ID, YOUR_WEIXIN_APP_SECRET],"
                + " QQ=[YOUR_QQ_APP_ID, YOUR_QQ_APP_KEY]}, shareType=u3d, DEBUG=true, dialogSwitch=false",
                ShadowLog.getLogsForTag("UMShareAPI").get(0).msg);
        assertTrue(Config.isJumptoAppStore);
    }
}
