/*
 * Plain stand-in for Umeng's share SDK platform keys (com.umeng.socialize.PlatformConfig), a share and sign-in
 * service that can't be had here. It holds the keys it is given, by platform.
 */
package com.umeng.socialize;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlatformConfig {

    static final Map<String, List<String>> keys = new LinkedHashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        keys.put("WEIXIN", Arrays.asList(appId, appSecret));
    }

    public static void setQQZone(String appId, String appKey) {
        keys.put("QQ", Arrays.asList(appId, appKey));
    }
}
