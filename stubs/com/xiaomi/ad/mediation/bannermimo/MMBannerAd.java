// Stand-in for the store's ad SDK (no registry serves it): a banner, shown as a plain view with its
// title in the container that the load's config gave. The listener that show registers is kept in
// listener, where a run or a test can act as the player (dismiss, click).
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMBannerAd {
    public final String title;
    public AdBannerActionListener listener;
    private ViewGroup mContainer;
    private int mHeight;
    private TextView mView;

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }

    public MMBannerAd(String title) {
        this.title = title;
    }

    void setConfig(MMAdConfig config) {
        mContainer = config.getBannerContainer();
        mHeight = config.viewHeight;
    }

    public void show(AdBannerActionListener actionListener) {
        listener = actionListener;
        mView = new TextView(mContainer.getContext());
        mView.setText(title);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundColor(Color.rgb(255, 193, 7));
        mView.setTextColor(Color.BLACK);
        mContainer.addView(mView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight));
        StandInAdServer.post(actionListener::onAdShow);
    }

    public void destroy() {
        final TextView view = mView;
        mView = null;
        if (view != null) {
            StandInAdServer.post(() -> mContainer.removeView(view));
        }
    }
}
