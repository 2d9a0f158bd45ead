/*
 * Shows a banner ad at the bottom of the screen through the MMAdBanner mediation API, and loads it
 * again by itself after a dismissal or a failure. setActivity must be called first: it stores the
 * AppActivity, creates the MMAdBanner and starts the first load. Each load runs on the UI thread,
 * destroys the current MMBannerAd, adds a fresh container and requests an ad. The SDK then calls
 * onBannerAdLoaded, which shows the first ad, or onBannerAdLoadError, which retries after 15
 * seconds.
 */
package com.galrotix.candyworld.mi;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passed as the load listener to load() and as the action listener to show(), so one instance
 * follows the whole banner cycle from request to dismissal.
 */
public class BannerActivity implements MMAdBanner.BannerAdListener, MMBannerAd.AdBannerActionListener {

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd = null;
    private static final String TAG = "BannerActivity";
    private AppActivity sListener = null;
    private boolean bLoadOk = false;
    public int iBannerHeight = 90;
    private FrameLayout mAdContainer;
    /**
     * True from a dismissal until the 30-second reload timer fires, false otherwise.
     */
    public boolean bClosed = false;
    private ViewGroup rootView;


    private static LinearLayout mBannerLayout;
    public static int sBannerAdStatus;

    private View bannerView;


    public void init() {
    }

    public void setActivity(AppActivity activity) {
        sListener = activity;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Converts 50 dp to pixels; on a screen with density 3.0 this gives 150.
        iBannerHeight = (int)(50 * displayMetrics.density);
        mAdBanner = new MMAdBanner(sListener, "YOUR_BANNER_AD_SLOT_ID");
        mAdBanner.onCreate();
        rootView = (ViewGroup) activity.getWindow().getDecorView();


        loadBanner();
    }

    public void HideBanner() {
        Log.d(TAG, "HideBanner");
        sListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Moves the banner out of sight instead of removing it
                if(mAdContainer != null){
                    mAdContainer.setTranslationY(200);
                }
            }
        });

    }

    public void ShowBanner() {
        Log.d(TAG, "ShowBanner");
        sListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mAdContainer != null){
                    // Undoes the 200-pixel offset of HideBanner; both only move the view, so the
                    // loaded ad keeps its state while hidden.
                    mAdContainer.setTranslationY(0);
                }
            }
        });
    }

    /**
     * Posts the teardown to the UI thread, and only when an ad exists; mBannerAd keeps its
     * reference afterwards, while the dismissal and error paths set it to null.
     */
    public void DestoryBanner() {
        if (mBannerAd != null) {
            sListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mBannerLayout != null) {
                        mBannerLayout.removeAllViews();
                    }
                    mBannerAd.destroy();
                }
            });
        }
    }

    /**
     * Can be called from any thread, since all work is posted to the UI thread. With no banner
     * object, only message 5 is sent; otherwise the previous ad is released before its replacement
     * is requested.
     */
    public void loadBanner() {
        Log.d(TAG, "loadBanner");

        if (mAdBanner == null) {
            sListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sListener.HandleTAMessage(5, 0, 0, 0);
                }
            });

        } else {
            sListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    destroyBanner();
                    loadAd();
                    sListener.HandleTAMessage(5, 0, 0, 0);
                }
            });

        }
    }

    private void loadAd() {
        final FrameLayout.LayoutParams relLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        relLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // A new container is created and added on every load, and the earlier one is removed, so
        // hide and show act on the only one.
        if (mAdContainer != null) {
            ((ViewGroup) mAdContainer.getParent()).removeView(mAdContainer);
        }
        // When reached through loadBanner this already runs on the UI thread, so runOnUiThread
        // runs the attach step at once, before the config below is built.
        mAdContainer = new FrameLayout(sListener);
        sListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdContainer.removeAllViews();
                sListener.addContentView(mAdContainer, relLayoutParams);
            }
        });

        // The image and view sizes are fixed values given to the SDK and do not depend on
        // iBannerHeight.
        MMAdConfig mBannerAdConfig = new MMAdConfig();
        mBannerAdConfig.supportDeeplink = true;
        mBannerAdConfig.imageWidth = 640;
        mBannerAdConfig.imageHeight = 260;
        mBannerAdConfig.viewWidth = 600;
        mBannerAdConfig.viewHeight = 90;

        mBannerAdConfig.setBannerContainer(mAdContainer);
        mBannerAdConfig.setBannerActivity(sListener);
        mAdBanner.load(mBannerAdConfig, this);
    }

    @Override
    public void onAdShow() {
        Log.d(TAG, "onAdShow");
        sListener.HandleTAMessage(1, 0, 0, 0);
        sListener.HandleTAMessage(7, 0, 0, 0);
        sListener.HandleTAMessage(8, 0, 0, 0);
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked");
    }

    @Override
    public void onAdRenderFail(int i, String s) {
        Log.d(TAG, "onAdRenderFail");
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG, "onAdDismissed");
        // Clears the ad state and marks the banner closed. After 30000 ms the timer thread clears
        // the flag and calls loadBanner, which moves the work to the UI thread; each dismissal
        // creates its own Timer.
        mBannerLayout = null;
        if(mBannerAd != null){
            mBannerAd.destroy();
        }
        mBannerAd = null;
        bannerView = null;
        bClosed = true;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                bClosed = false;
                loadBanner();
            }
        };

        Timer timer = new Timer();
        timer.schedule(timerTask, 30000);
    }

    @Override
    public void onBannerAdLoadError(MMAdError mmAdError) {
        Log.d(TAG, "onBannerAdLoadError");
        Log.d(TAG, "onAdFailed广告加载失败：" + mmAdError.errorCode + "  " + mmAdError.errorMessage);
        // The retry runs 15000 ms later. The Timer thread moves it onto the UI thread, which
        // resets the ad state and reloads.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                sListener.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerLayout = null;
                        if(mBannerAd != null){
                            mBannerAd.destroy();
                        }
                        mBannerAd = null;
                        bannerView = null;
                        loadBanner();
                    }
                });
            }
        };

        Timer timer = new Timer();
        timer.schedule(timerTask, 15000);
    }

    @Override
    public void onBannerAdLoaded(List<MMBannerAd> list) {
        Log.d(TAG, "onBannerAdLoaded");
        sListener.HandleTAMessage(6, 0, 0, 0);
        // Takes only the first ad, so the list must not be empty, because get(0) throws on an
        // empty list; show(this) routes onAdShow, onAdClicked and onAdDismissed to this object.
        mBannerAd = list.get(0);
        mBannerAd.show(this);
    }


    /**
     * Destroys on the calling thread and leaves mBannerAd set; loadBanner calls it just before
     * each new request.
     */
    public void destroyBanner() {
        if (mBannerAd != null) {
            MLog.d(TAG, "onDestroy");
            mBannerAd.destroy();
        }
    }

    public void onDestroy()
    {
        destroyBanner();
    }
}
