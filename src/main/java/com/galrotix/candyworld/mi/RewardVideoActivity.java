/*
 * Loads and plays rewarded videos through the mediation ad SDK for the host AppActivity, which
 * serves as the SDK's activity and as the receiver of event messages. setActivity stores the host
 * and starts the first load. loadVideo is gated by the static request flag, the local status and
 * the host's static m_iVideoStatus. The load callbacks keep the ad in mAd and set mVideoStatus to
 * 0, and playVideo then shows it on the UI thread and marks the host status 2. The reward, skip,
 * error and close callbacks update the host status and request the next video.
 */
package com.galrotix.candyworld.mi;

import android.app.Activity;
import android.util.Log;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.rqsdk.rqgame.RqGame;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class RewardVideoActivity extends Activity implements MMRewardVideoAd.RewardVideoAdInteractionListener,
    MMAdRewardVideo.RewardVideoAdListener {


    private static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取一次免费复活机会";
    private static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成可以获取一次免费复活机会";
    private static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成点击打开可以获取一次免费复活机会";
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成可以获取一次免费复活机会";

    private static final String TAG = "RewardVideoActivity";
    // 用于请求视频的变量
    private static int mCanRequestVideo = 0;//用于控制频繁创建视频并不播放的问题
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdRewardVideo mRewardVideoAd = null;
    private String mRewardTips;
    private TextView mStatusTv;

    /**
     * 0 while a loaded video waits to be played, and -1 otherwise, including after playVideo
     * consumes it.
     */
    private int mVideoStatus = -1; //播放视频的状态 -1没有可以播放的视频  0视频加载完成

    /**
     * Must be set through setActivity before any other call, because every load, show and event
     * message goes through it.
     */
    private AppActivity sListener = null;

    public void setActivity(AppActivity currentActivity){
        sListener = currentActivity;
        initData();
    }

    private void initData() {
        loadVideo();
    }

    private void loadVideo(){

        //请求频率限制
        if (mCanRequestVideo!=0){
            return;
        }

        if (mVideoStatus == 0){
            return;
        }

        // Host status 2 marks a video being played, set by playVideo and onAdShown, so no load
        // starts during playback.
        if (AppActivity.m_iVideoStatus == 2)
        {
            return;
        }

        // 7秒内不重复请求
        if (mCanRequestVideo == 0){
            // Blocks further requests for 7000 ms. Each call starts its own Timer thread to lift
            // the block.
            mCanRequestVideo = -1;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mCanRequestVideo = 0;
                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, 7000);
        }

        // Each load creates a new SDK object, and its result arrives through the listener methods
        // of this class.
        mRewardVideoAd = new MMAdRewardVideo(sListener, "YOUR_REWARD_AD_UNIT_ID");
        mRewardVideoAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(sListener);   //传入激励视频页面
        mRewardVideoAd.load(adConfig, this);

        sListener.HandleTAMessage(5,4,0,0);

    }

    public int GetCanVideo()
    {
        // Returns 0 when a video is ready. Otherwise it sets the host status to -1, tries a load,
        // which the guards may skip, and returns -1.
        if (mVideoStatus == 0){
            return 0;
        }
        else
        {
            AppActivity.setVideoStatus(-1);
            loadVideo();
            return -1;
        }
    }


    public void playVideo() {

        // Playing consumes the ready video and blocks requests. The show itself is posted to the
        // host's UI thread, where a null mAd skips it.
        if (mVideoStatus == 0){
            AppActivity.setVideoStatus(2);
            mVideoStatus = -1;
            mCanRequestVideo = -1;//播放期间暂停请求视频
            sListener.HandleTAMessage(7, 4, 0, 0);

            sListener.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(mAd.getValue() == null){
                        return;
                    }

                    mAd.getValue().setInteractionListener(RewardVideoActivity.this);
                    mAd.getValue().showAd(sListener);
                }
            });
            sListener.startVideoDelay();

            // Lifts the request block after 6000 ms. Loads still return early while the host
            // status stays 2.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    mCanRequestVideo = 0;
                }
            };
            Timer timer = new Timer();
            timer.schedule(timerTask, 6000);
        }
        else
        {
            AppActivity.setVideoStatus(-1);
            loadVideo();
        }
    }

    public void DestroyVideo()
    {
    }

    //激励视频加载完成的回调，ad为加载的视频广告
    @Override
    public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
        // A null ad is treated like a load failure with code -100.
        if (ad != null) {
            mVideoStatus = 0;
            sListener.HandleTAMessage(6,4,0,0);
            mAd.setValue(ad);
        } else {
            mAdError.setValue(new MMAdError(-100));
            mVideoStatus = -1;
        }

    }

    //激励视频加载失败的回调，error为错误信息
    @Override
    public void onRewardVideoAdLoadError(MMAdError error) {
        Log.d(TAG, error.errorMessage + "  " + error.errorCode);
        mAdError.setValue(error);
        mVideoStatus = -1;
        //10s后重新加载
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                loadVideo();
            }
        };
        Timer timer = new Timer();
        timer.schedule(timerTask, 10000);
    }

    //激励视频的展示广告回调，正常播放后调用该回调
    @Override
    public void onAdShown(MMRewardVideoAd ad) {
        AppActivity.setVideoStatus(2);
    }

    //激励视频被点击时会调用该回调
    @Override
    public void onAdClicked(MMRewardVideoAd ad) {
        Log.d(TAG, "onAdClicked");
        sListener.HandleTAMessage(9,4,0,0);
    }

    //激励视频播放失败时会调用该回调
    @Override
    public void onAdError(MMRewardVideoAd ad, MMAdError mmAdError) {
        AppActivity.setVideoStatus(-1);
    }

    //激励视频的播放广告被关闭后会调用该回调
    @Override
    public void onAdClosed(MMRewardVideoAd ad) {
        // This load only proceeds if reward, skip or error has already moved the host status away
        // from 2.
        loadVideo();
        // onAdReward has set the status to 0 when the video was watched to the end.
        if (AppActivity.m_iVideoStatus != 0) {
            RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediounfinish, "1");
        }
    }

    //激励视频发放奖励的回调
    @Override
    public void onAdReward(MMRewardVideoAd ad, MMAdReward mmAdReward) {
        sListener.HandleTAMessage(1,4,0,0);
        sListener.HandleTAMessage(8,4,0,0);

        // Status 0 is what onAdClosed checks to tell a finished view from an unfinished one.
        AppActivity.setVideoStatus(0);
        loadVideo();

        RqGame.instance.sendEvent(RqGame.SendEventName.rewardvediofinish, "1");
    }

    //激励视频被跳过时的回调
    @Override
    public void onAdVideoSkipped(MMRewardVideoAd ad) {
        // Setting -1 makes the later onAdClosed send the unfinished event.
        AppActivity.setVideoStatus(-1);
    }

    //激励视频播放完成的回调
    @Override
    public void onAdVideoComplete(MMRewardVideoAd ad) {

    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    public void Pause()
    {
    }

    public void Resume()
    {
    }


}
