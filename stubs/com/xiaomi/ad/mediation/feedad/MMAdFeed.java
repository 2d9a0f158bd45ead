// Stand-in for the store's ad SDK (no registry serves it): loads feed ads for one ad slot.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final String mSlotId;

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> list);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String slotId) {
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        StandInAdServer.<MMFeedAd>load(mSlotId, ad -> {
            List<MMFeedAd> list = new ArrayList<>();
            if (ad != null) {
                list.add(ad);
            }
            listener.onFeedAdLoaded(list);
        }, listener::onFeedAdLoadError);
    }
}
