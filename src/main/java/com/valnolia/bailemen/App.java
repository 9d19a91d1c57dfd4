/*
 * Registers Weixin and QQ Zone share keys when the application object is built, then sets Umeng
 * share flags and obtains the share API once the process starts.
 */
package com.valnolia.bailemen;

import android.app.Application;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class App extends Application {

    /**
     * The constructor runs before onCreate, so both platforms are configured before any SDK call.
     */
    public App() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Config.shareType = "u3d";
        Config.DEBUG = true;
        Config.dialogSwitch = false;
        UMShareAPI.get(this);
        Config.isJumptoAppStore = true;
    }


}
