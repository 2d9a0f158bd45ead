/*
 * Loads one feed ad through the mediation ad SDK and shows it as a full-screen overlay on top of
 * the game activity. init stores the host and starts the first load. loadNative builds a new SDK
 * object and container, and its listener puts the ad into the static LiveData and sets adReady.
 * playNative and getNativeStatus either show a ready ad or start a load, and showNative inflates
 * the layout, registers it with the ad and attaches the overlay. The interaction callbacks then
 * reset adReady, isShow and bLoadShowing and request the next ad, so calls cycle through load,
 * show, dismiss and load again.
 */
package com.galrotix.candyworld.mi;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.rqsdk.rqgame.RqGame;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeActivity implements MMFeedAd.FeedAdInteractionListener {

    private static final String TAG = "NativeActivity";
    /**
     * Created anew by each loadNative; showNative and playNative treat null as nothing having been
     * loaded yet.
     */
    private MMAdFeed mNativeAd;
    /**
     * The overlay is rebuilt by each loadNative, and the close and click handlers set it to null
     * until the next load.
     */
    private RelativeLayout mNativeContainer;
    private AppActivity target_native = null;

    //大图广告
    public static  MutableLiveData<MMFeedAd> mNativeAdData = new MutableLiveData<>();
    public MutableLiveData<MMAdError> mNativeAdError = new MutableLiveData<>();

    /**
     * adReady is 1 while a loaded ad waits to be shown; isShow is 1 from onAdShown until the ad is
     * closed, clicked or fails.
     */
    private int adReady = 0;
    private int isShow = 0;
    /**
     * bLoadShowing is true from the start of showNative until onAdShown or a dismissal resets it.
     */
    private boolean bLoadShowing = false;
    private boolean bIsLoading = false;

    public void init(AppActivity target) {

        target_native = target;
        loadNative();
    }

    public void loadNative()
    {
        // Returns early so that a repeat call neither throws away a waiting ad nor replaces the
        // container of one on screen.
        if (adReady==1 || isShow == 1)
        {
            return;
        }

        //创建广告对象和新的容器
        mNativeAd = new MMAdFeed(target_native, "YOUR_NATIVE_AD_UNIT_ID");
        mNativeAd.onCreate();
        mNativeContainer = new RelativeLayout(target_native);
        mNativeContainer.setGravity(Gravity.CENTER);
        mNativeContainer.setEnabled(true);
        // Returning true consumes every touch on the overlay, so input does not reach the game
        // views beneath it.
        mNativeContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        mNativeContainer.setBackgroundColor(Color.TRANSPARENT);
        mNativeContainer.removeAllViews();

        MMAdConfig adConfig = new MMAdConfig();
        // Asks for exactly one ad with 240 by 240 images.
        adConfig.imageWidth = 240;
        adConfig.imageHeight = 240;
        adConfig.adCount = 1;

        adReady = 0;

        // The listener runs later. Only the first ad in the list is used, and a null or empty list
        // is reported as error code -100 with adReady left at 0.
        mNativeAd.load(adConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    mNativeAdError.setValue( new MMAdError(-100));
                    AppActivity.sDirectShow = 0;
                    adReady = 0;
                } else {
                    mNativeAdData.setValue(list.get(0));
                    adReady = 1;
                    target_native.HandleTAMessage(6, 3, 0, 0);
                    AppActivity.sDirectShow = 0;
                }

                bIsLoading = false;
            }

            @Override
            public void onFeedAdLoadError(MMAdError mmAdError) {
                mNativeAdError.setValue(mmAdError);
                bIsLoading = false;
                AppActivity.sDirectShow = 0;
                adReady = 0;
            }
        });
        bIsLoading = true;
        target_native.HandleTAMessage(5, 3, 0, 0);
    }

    public void showNative()
    {
        // Shows nothing while an ad is on screen or being attached, before any load, or while no
        // ad has finished loading.
        if (isShow == 1 || bLoadShowing)
        {
            return;
        }
        if (mNativeAd == null) {
            return;
        }

        if (adReady != 1)
        {
            return;
        }

        // Set before rendering, so a second call made while this overlay is being attached returns
        // early.
        bLoadShowing = true;
        View rootView = LayoutInflater.from(target_native).inflate(R.layout.view_ad_list_item1, null);
        //媒体容器
        ViewGroup mediaView = rootView.findViewById(R.id.view_ad_view);
        //广告容器
        ViewGroup container = rootView.findViewById(R.id.view_ad_container);

        // Only mediaView is passed as a clickable area, and the button list and the zero-size
        // layout params are left empty.
        List<View> actionList = new ArrayList<>();
        actionList.add(mediaView);
        List<View> buttonList = new ArrayList<>();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);

        if (mNativeAdData == null) {
            loadNative();
            return;
        }

        // The value is null after onAdShown clears it. In that case a fresh ad is requested
        // instead of being shown.
        if (mNativeAdData.getValue() == null) {
            loadNative();
            return;
        }

        //注册点击区域
        mNativeAdData.getValue().registerView(target_native, container, mediaView, actionList, buttonList, layoutParams, this, null);

        //标题
        TextView title = rootView.findViewById(R.id.view_title);
        if (title != null) {
            title.setText(mNativeAdData.getValue().getTitle());
        }
        //描述
        TextView desc = rootView.findViewById(R.id.view_desc);
        if (desc != null) {
            desc.setText(mNativeAdData.getValue().getDescription());
        }

        //广告标识
        ImageView logo = rootView.findViewById(R.id.view_ad_logo);
        if(mNativeAdData.getValue().getAdLogo() != null){
            logo.setImageBitmap(mNativeAdData.getValue().getAdLogo());
        }

        ImageView mediaImage = rootView.findViewById(R.id.view_large_image);
        // Glide fetches the ad's first image URL asynchronously into the large image view.
        Glide.with(target_native)
                .load(mNativeAdData.getValue().getImageList().get(0).getUrl())
                .into(mediaImage);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mNativeContainer.removeAllViews();
        mNativeContainer.addView(rootView);
        // addContentView places the overlay, filling the screen, above the activity's existing
        // content.
        target_native.addContentView(mNativeContainer, containerParams);

        //关闭按钮
        View close = rootView.findViewById(R.id.close_iv);
        if (close != null) {
            // The close button is scaled to (21 − mNativeShowScope) / 21, capped at 1. For
            // example, a scope of 0 gives 21/21 = 1, a scope of 7 gives 14/21 ≈ 0.67, and a scope
            // of −5 gives 26, which is capped to 21 and so to 1.
            float scale = 21 - AppActivity.mNativeShowScope;
            if (scale > 21) {
                scale = 21;
            }

            scale = scale / 21;
            close.setScaleX(scale);
            close.setScaleY(scale);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing removes the overlay, notifies the host and clears all three flags so
                    // that the guard in loadNative lets the next request through.
                    mNativeContainer.removeAllViews();
                    mNativeContainer.setVisibility(View.GONE);
                    mNativeContainer = null;
                    target_native.HandleAdsMessage(100001, 0, 0);
                    bLoadShowing = false;
                    isShow = 0;
                    adReady = 0;
                    loadNative();
                }
            });
        }

        // 行动按钮
        TextView click = rootView.findViewById(R.id.click_btn);
        if (click != null) {
            // Without CTA text the button is made INVISIBLE, which keeps its space in the layout,
            // unlike GONE.
            if (!TextUtils.isEmpty(mNativeAdData.getValue().getCTAText())) {
                click.setText(mNativeAdData.getValue().getCTAText());
            } else {
                click.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void playNative()
    {
        // Shows the ad when the SDK object exists and an ad is ready; in every other case it
        // resets adReady and starts a load.
        if (mNativeAd!=null)
        {
            if (adReady ==1)
            {
                showNative();
            }
            else
            {
                adReady = 0;
                loadNative();
            }
        }
        else
        {
            adReady = 0;
            loadNative();
        }
    }

    public int getNativeStatus()
    {
        // Returns 1 only when an ad can be shown right away. Otherwise it returns 0 and, as a side
        // effect, starts a load.
        if (adReady!=1 || mNativeAd == null)
        {
            adReady = 0;
            loadNative();
            return 0;
        }

        return 1;
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        target_native.startInterDelay();

        // Clearing the shared ad means a later showNative finds null and reloads instead of
        // registering this ad again.
        mNativeAdData.setValue( null);
        target_native.HandleTAMessage(7, 3, 0, 0);
        target_native.HandleTAMessage(8, 3, 0, 0);
        target_native.HandleAdsMessage(100001, 1, 0);

        // isShow = 1 blocks both loadNative and showNative until the ad is closed, clicked or
        // fails.
        isShow = 1;
        bLoadShowing = false;
        adReady = 0;
        RqGame.instance.sendEvent(RqGame.SendEventName.inter, "1");
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        // A click is handled like a close: the overlay is removed, the flags are reset and the
        // next ad is requested.
        target_native.HandleTAMessage(9, 3, 0, 0);
        target_native.HandleAdsMessage(100001, 0, 0);
        mNativeContainer.removeAllViews();
        mNativeContainer.setVisibility(View.GONE);
        mNativeContainer = null;
        bLoadShowing = false;
        adReady = 0;
        isShow = 0;

        loadNative();
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError adError) {
        // The overlay is dropped as on a close, before loadNative replaces the container, and the
        // flags are reset so that the guard in loadNative lets the new request through.
        mNativeContainer.removeAllViews();
        mNativeContainer.setVisibility(View.GONE);
        target_native.HandleAdsMessage(100001, 0, 0);
        bLoadShowing = false;
        adReady = 0;
        isShow = 0;

        loadNative();
    }

    private void showImage(String url, ImageView imageView)
    {
    }

    public void destroyAd(){}
}
