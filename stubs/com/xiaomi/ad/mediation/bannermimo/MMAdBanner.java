// Stand-in for the store's ad SDK (no registry serves it): loads banners for one ad slot.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

import java.util.ArrayList;
import java.util.List;

public class MMAdBanner {
    private final String mSlotId;

    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> list);

        void onBannerAdLoadError(MMAdError error);
    }

    public MMAdBanner(Context context, String slotId) {
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        StandInAdServer.<MMBannerAd>load(mSlotId, ad -> {
            List<MMBannerAd> list = new ArrayList<>();
            if (ad != null) {
                ad.setConfig(config);
                list.add(ad);
            }
            listener.onBannerAdLoaded(list);
        }, listener::onBannerAdLoadError);
    }
}
