// Stand-in for the store's ad SDK (no registry serves it): loads full-screen interstitials for one
// ad slot.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMAdFullScreenInterstitial {
    private final String mSlotId;

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String slotId) {
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        StandInAdServer.load(mSlotId, listener::onFullScreenInterstitialAdLoaded, listener::onFullScreenInterstitialAdLoadError);
    }
}
