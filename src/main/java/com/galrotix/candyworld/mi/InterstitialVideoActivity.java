/*
 * Runs the same request cycle as the plain interstitial, for a second ad slot, with its own static
 * in-flight and pause guards. It also reports steps to the activity through HandleTAMessage with 5
 * as second argument: on request, load, show and click. Showing also sends the intervedio event.
 * Callers poll GetCanShowStatus until it returns 0, then call showInterstitialVideo.
 */
package com.galrotix.candyworld.mi;

import androidx.lifecycle.MutableLiveData;

import com.rqsdk.rqgame.RqGame;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialVideoActivity implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener , MMAdFullScreenInterstitial.FullScreenInterstitialAdListener{
    private static final String TAG = "InterstitialActivity";
    private AppActivity sListener = null;
    private int m_iStatus = -1;
    /**
     * Static, like mCanRequestInterstitial and mInterstitialVideoAd, so every instance of this
     * class shares them, while m_iStatus and mAd belong to one instance.
     */
    private static int mLoading;
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private static MMAdFullScreenInterstitial mInterstitialVideoAd;

    public void setActivity(AppActivity activity) {
        sListener = activity;

        init();
    }

    private static int mCanRequestInterstitial = 0;

    /**
     * Does nothing while an ad is ready or during the six-second pause; otherwise it marks a
     * request in flight, posts the SDK request and starts the pause.
     */
    private  void init(){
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
                mInterstitialVideoAd = new MMAdFullScreenInterstitial(sListener, "YOUR_INTERSTITIAL_VIDEO_AD_SLOT_ID");
                mInterstitialVideoAd.onCreate();
                MMAdConfig mMAdConfig = new MMAdConfig();
                mMAdConfig.supportDeeplink = true;
                mMAdConfig.imageHeight = 1920;
                mMAdConfig.imageWidth = 1080;
                mMAdConfig.viewWidth = 1080;
                mMAdConfig.viewHeight = 1920;
                mMAdConfig.setInsertActivity(sListener);
                mInterstitialVideoAd.load(mMAdConfig, InterstitialVideoActivity.this);
                // Sent inside the posted runnable, so it follows the load call on the UI thread.
                sListener.HandleTAMessage(5, 5, 0, 0);
                System.out.println("=============init==============");
            }
        });

        // Blocks further requests for a while, then retries if nothing was loaded
        mCanRequestInterstitial = -1;
        // After 6000 ms the pause ends. A retry happens only if the last request has finished
        // without leaving a ready ad; for example, a load error at 2 s leads to a new request at 6
        // s.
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

    /**
     * Returns 0 when an ad is ready, else -1; a poll that gets -1 also starts a request when none
     * is in flight and the pause allows it.
     */
    public int GetCanShowStatus()
    {
        if(m_iStatus == 0){

        }else{
            if(mLoading == 0){
                init();
            }
        }
        return m_iStatus;
    }

    public void showInterstitialVideo() {
        if(m_iStatus == 0){
            sListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // getValue is read when the posted runnable runs, and onAdShown clears mAd
                    // afterwards, so each loaded ad is shown once.
                    mAd.getValue().setInteractionListener(InterstitialVideoActivity.this);
                    mAd.getValue().showAd(sListener);
                }
            });
            sListener.startInterDelay();
            // The status goes to -1 right after posting the show, so a second call can't show the
            // same ad again; the timer reloads through init after 6000 ms.
            m_iStatus = -1;
            RqGame.instance.sendEvent(RqGame.SendEventName.intervedio, "1");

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

        // A null ad is recorded as error -100, and m_iStatus stays -1. mLoading is cleared so a
        // poll or the timer can retry.
        mLoading = 0;
        if (mmFullScreenInterstitialAd == null) {
            mAdError.setValue(new MMAdError(-100));
            return;
        } else {
            mAd.setValue(mmFullScreenInterstitialAd);
            m_iStatus = 0;
            sListener.HandleTAMessage(6, 5, 0, 0);
        }

    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
        // Leaves m_iStatus at -1, so polls retry the load once the pause has ended.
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
        sListener.HandleTAMessage(9, 5, 0, 0);
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
        // Clearing mAd goes with the status reset in showInterstitialVideo; the next ad can only
        // come from a new load.
        mAd.setValue(null);
        sListener.HandleTAMessage(7, 5, 0, 0);
        sListener.HandleTAMessage(8, 5, 0, 0);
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
