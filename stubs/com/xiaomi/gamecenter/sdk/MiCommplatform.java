// Stand-in for the store's game-center SDK (no registry serves it). Init logs the app's id and key
// and answers on the main thread, after the caller has returned: no module left unfinished, code 0,
// then the end of the SDK's splash.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        Log.d(TAG, "Init appId=" + appInfo.getAppId() + " appKey=" + appInfo.getAppKey());
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.finishInitProcess(new ArrayList<>(), 0);
            listener.onMiSplashEnd();
        });
    }
}
