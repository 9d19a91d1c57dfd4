/*
 * Plain stand-in for Unity's player (com.unity3d.player.UnityPlayer), an engine that can't be had here.
 * It only makes visible what the Android side sends to the game: one log line under the tag "Unity".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
