package com.galrotix.candyworld.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * The game's activity. It creates the five ad parts, which the game reaches through the public
 * fields, and takes their reports. The game's engine is not part of this project, so the reports
 * are only written to the log.
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";

    // 激励视频状态 -1没有视频 2播放中 0已获得奖励
    public static int m_iVideoStatus = -1;
    public static int sDirectShow = 0;
    // Set by the game; NativeActivity shrinks the close button as it grows.
    public static int mNativeShowScope = 0;

    public BannerActivity mBannerActivity;
    public InterstitialActivity mInterstitialActivity;
    public InterstitialVideoActivity mInterstitialVideoActivity;
    public NativeActivity mNativeActivity;
    public RewardVideoActivity mRewardVideoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBannerActivity = new BannerActivity();
        mBannerActivity.setActivity(this);
        mInterstitialActivity = new InterstitialActivity();
        mInterstitialActivity.setActivity(this);
        mInterstitialVideoActivity = new InterstitialVideoActivity();
        mInterstitialVideoActivity.setActivity(this);
        mNativeActivity = new NativeActivity();
        mNativeActivity.init(this);
        mRewardVideoActivity = new RewardVideoActivity();
        mRewardVideoActivity.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        mBannerActivity.onDestroy();
        super.onDestroy();
    }

    public static void setVideoStatus(int status) {
        m_iVideoStatus = status;
    }

    public void HandleTAMessage(int event, int kind, int arg1, int arg2) {
        Log.d(TAG, "HandleTAMessage " + event + " " + kind + " " + arg1 + " " + arg2);
    }

    public void HandleAdsMessage(int id, int value, int arg) {
        Log.d(TAG, "HandleAdsMessage " + id + " " + value + " " + arg);
    }

    public void startInterDelay() {
        Log.d(TAG, "startInterDelay");
    }

    public void startVideoDelay() {
        Log.d(TAG, "startVideoDelay");
    }
}
