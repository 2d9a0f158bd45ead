// Stand-in for the RqGame event SDK (no registry serves it): sendEvent writes the event to the log.
package com.rqsdk.rqgame;

import android.util.Log;

public class RqGame {
    private static final String TAG = "RqGame";
    public static RqGame instance = new RqGame();

    public enum SendEventName {
        inter, intervedio, rewardvediofinish, rewardvediounfinish
    }

    public void sendEvent(SendEventName name, String value) {
        Log.d(TAG, "sendEvent " + name + " " + value);
    }
}
