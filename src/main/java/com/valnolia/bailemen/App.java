package com.valnolia.bailemen;

import android.app.Application;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class App extends Application {

    /**
     * Runs before onCreate, so platform keys are registered before UMShareAPI.get is called.
     */
    public App() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These flags are set before UMShareAPI.get; keep new settings ahead of that call.
        com.umeng.socialize.Config.shareType = "u3d";
        com.umeng.socialize.Config.DEBUG = true;
        com.umeng.socialize.Config.dialogSwitch = false;
        UMShareAPI.get(this);
        com.umeng.socialize.Config.isJumptoAppStore = true;
    }


}
