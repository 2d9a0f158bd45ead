/*
 * Loads and shows one full-screen interstitial at a time, with a six-second pause between
 * requests. m_iStatus is 0 while a loaded ad waits in mAd and -1 otherwise. The static mLoading is
 * 1 while a request is in flight, and the static mCanRequestInterstitial is -1 during the pause.
 * Callers poll GetCanShowStatus, which also starts a load when idle, and call showInterstitial
 * once it returns 0.
 */
package com.galrotix.candyworld.mi;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.rqsdk.rqgame.RqGame;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialActivity implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener, MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    private static final String TAG = "InterstitialActivity";
    private AppActivity sListener = null;
    private int m_iStatus = -1;
    /**
     * Static, so the in-flight and pause guards are shared by every instance of this class, while
     * m_iStatus and mAd belong to one instance.
     */
    private static int mLoading;
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private static MMAdFullScreenInterstitial mInterstitialAd;

    public void setActivity(AppActivity activity) {
        sListener = activity;
        init();
    }


    private static int mCanRequestInterstitial = 0;

    /**
     * Returns at once while an ad is ready or the pause runs, so repeated polls don't stack
     * requests. Example: a load starts at 0 s and fails at 2 s; a poll at 3 s returns here; at 6 s
     * the timer sees mLoading 0 and status -1, and calls init again.
     */
    private void init() {
        if(m_iStatus == 0){
            return;
        }
        if(mCanRequestInterstitial != 0){
            return;
        }

        mLoading = 1;
        sListener.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new MMAdFullScreenInterstitial is built for each request, and all SDK calls
                // happen on the UI thread.
                mInterstitialAd = new MMAdFullScreenInterstitial(sListener, "YOUR_INTERSTITIAL_AD_SLOT_ID");
                mInterstitialAd.onCreate();
                MMAdConfig mMAdConfig = new MMAdConfig();
                mMAdConfig.supportDeeplink = true;
                mMAdConfig.imageHeight = 1920;
                mMAdConfig.imageWidth = 1080;
                mMAdConfig.viewWidth = 1080;
                mMAdConfig.viewHeight = 1920;
                mMAdConfig.setInsertActivity(sListener);
                mInterstitialAd.load(mMAdConfig, InterstitialActivity.this);
            }
        });


        Log.d(TAG, "Load InsertAdLoaded................");
        // Blocks further requests for a while, then retries if nothing was loaded
        mCanRequestInterstitial = -1;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mCanRequestInterstitial = 0;
                if(mLoading == 0){
                    if(m_iStatus == 0) {

                    }else{
                        init();
                    }
                }
            }
        };

        Timer timer = new Timer();
        timer.schedule(timerTask, 6000);
    }

    public int GetCanShowStatus()
    {
        Log.d(TAG, "GetCanShowStatus................"  + m_iStatus + " " + mLoading);
        if(m_iStatus == 0){

        }else{
            if(mLoading == 0){
                init();
            }
        }
        // 0 means showInterstitial may show an ad now; -1 means it may not.
        return m_iStatus;
    }

    public void showInterstitial() {
        Log.d(TAG, "showInterstitial................");
        if(m_iStatus == 0){
            Log.d(TAG, "showInterstitial 1................");
            sListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // mAd is read when the runnable runs, and onAdShown then clears it, so each
                    // loaded ad object is used once.
                    mAd.getValue().setInteractionListener(InterstitialActivity.this);
                    mAd.getValue().showAd(sListener);
                }
            });

            // The status drops to -1 before the ad is visible, so polls at once report not ready;
            // after the pause, init loads the next ad.
            sListener.startInterDelay();
            m_iStatus = -1;
            RqGame.instance.sendEvent(RqGame.SendEventName.inter, "1");

            mCanRequestInterstitial = -1;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mCanRequestInterstitial = 0;
                    init();
                }
            };

            Timer timer = new Timer();
            timer.schedule(timerTask, 6000);
        }else{
            // As in GetCanShowStatus, no second request starts while one is loading.
            if(mLoading == 0){
                init();
            }
        }


    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // A null ad counts as error -100 and leaves the status at -1; clearing mLoading lets the
        // next poll or timer retry.
        if (mmFullScreenInterstitialAd == null) {
            mAdError.setValue(new MMAdError(-100));
            mLoading = 0;
            return;
        } else {
            mAd.setValue(mmFullScreenInterstitialAd);
            m_iStatus = 0;
            mLoading = 0;
        }
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        // Only the error is stored; m_iStatus is unchanged, so polls keep returning -1 until a
        // later load succeeds.
        mLoading = 0;
        mAdError.setValue(mmAdError);
    }

    public void DestoryAd() {

    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {

    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        mAd.setValue(null);
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }

    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

    }
}
