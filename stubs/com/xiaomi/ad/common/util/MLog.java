// Stand-in for the store's ad SDK (no registry serves it): its log, onto android.util.Log.
package com.xiaomi.ad.common.util;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
