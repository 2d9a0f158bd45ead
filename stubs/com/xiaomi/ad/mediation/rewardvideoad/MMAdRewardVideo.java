// Stand-in for the store's ad SDK (no registry serves it): loads reward videos for one ad slot.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMAdRewardVideo {
    private final String mSlotId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String slotId) {
        mSlotId = slotId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        StandInAdServer.load(mSlotId, listener::onRewardVideoAdLoaded, listener::onRewardVideoAdLoadError);
    }
}
