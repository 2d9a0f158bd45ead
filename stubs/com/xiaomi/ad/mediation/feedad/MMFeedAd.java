// Stand-in for the store's ad SDK (no registry serves it): a feed ad, whose content whoever runs
// the app gives. registerView reports it shown and makes its click views report a click; the
// listener is kept in listener, where a run or a test can report an error.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final String mTitle;
    private final String mDescription;
    private final Bitmap mAdLogo;
    private final String mImageUrl;
    private final String mCTAText;
    public FeedAdInteractionListener listener;

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
    }

    public static class Image {
        private final String mUrl;

        Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    public MMFeedAd(String title, String description, Bitmap adLogo, String imageUrl, String ctaText) {
        mTitle = title;
        mDescription = description;
        mAdLogo = adLogo;
        mImageUrl = imageUrl;
        mCTAText = ctaText;
    }

    public void registerView(Context context, ViewGroup container, ViewGroup mediaView, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams layoutParams,
            final FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        listener = interactionListener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> interactionListener.onAdClicked(this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> interactionListener.onAdClicked(this));
        }
        StandInAdServer.post(() -> interactionListener.onAdShown(this));
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Bitmap getAdLogo() {
        return mAdLogo;
    }

    public List<Image> getImageList() {
        return Collections.singletonList(new Image(mImageUrl));
    }

    public String getCTAText() {
        return mCTAText;
    }
}
