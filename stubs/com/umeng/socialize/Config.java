/*
 * Plain stand-in for Umeng's share SDK settings (com.umeng.socialize.Config), a share and sign-in service
 * that can't be had here.
 */
package com.umeng.socialize;

public class Config {
    public static String shareType;
    public static boolean DEBUG;
    public static boolean dialogSwitch = true;
    public static boolean isJumptoAppStore;
}
