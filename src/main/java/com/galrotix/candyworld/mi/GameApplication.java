/*
 * Sets up the process for the app: multidex support, a separate WebView data directory for each
 * process on Android 9 and later, the Xiaomi game center SDK, and a stored first-entry flag. The
 * SDK callback records the end of its splash in the static miSplashEnd.
 */
package com.galrotix.candyworld.mi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class GameApplication extends MultiDexApplication {
    private static GameApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // From Android 9, the processes of one app may not share a WebView data directory, so
            // each process other than the main one gets its own suffix; the main process is the
            // one named after the package.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        initSdk();
        // getInstance returns null until this assignment, which comes after initSdk.
        mApp = this;
        // The flag is rewritten to "true" on every process start, and commit writes synchronously.
        SharedPreferences.Editor editor = getSharedPreferences("atw", MODE_PRIVATE).edit();
        editor.putString("FirstEnterSpalash", "true");
        editor.commit();
    }

    public static GameApplication getInstance() {
        return mApp;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    private static final String TAG = "GameApplication";
    public static MiAppInfo appInfo = null;
    public static boolean miSplashEnd = false;

    private void initSdk() {
        // 小米SDK初始化
        appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> uncompletedModules, int errorCode) {
                Log.i("Demo", "Init success");
            }

            @Override
            public void onMiSplashEnd() {
                // Set once the SDK reports that its splash has finished; nothing here sets it back
                // to false.
                miSplashEnd = true;
            }
        });
    }
}
