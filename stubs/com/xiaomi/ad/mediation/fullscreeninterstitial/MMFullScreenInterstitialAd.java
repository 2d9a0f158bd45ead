// Stand-in for the store's ad SDK (no registry serves it): a full-screen interstitial. showAd
// reports it shown; the listener is kept in listener, where a run or a test can act as the player
// (click, skip, close).
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;

import com.xiaomi.ad.mediation.StandInAdServer;

public class MMFullScreenInterstitialAd {
    public FullScreenInterstitialAdInteractionListener listener;

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener shown = listener;
        StandInAdServer.post(() -> shown.onAdShown(this));
    }
}
