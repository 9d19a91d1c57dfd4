/*
 * Plain stand-in for Umeng's share SDK entry point (com.umeng.socialize.UMShareAPI), a share and sign-in service
 * that can't be had here. It logs, under the tag "UMShareAPI", the app, keys and flags it is started with.
 */
package com.umeng.socialize;

import android.content.Context;
import android.util.Log;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        Log.i("UMShareAPI", "started for " + context.getClass().getName() + " with " + PlatformConfig.keys
                + ", shareType=" + Config.shareType + ", DEBUG=" + Config.DEBUG
                + ", dialogSwitch=" + Config.dialogSwitch);
        return instance;
    }
}
