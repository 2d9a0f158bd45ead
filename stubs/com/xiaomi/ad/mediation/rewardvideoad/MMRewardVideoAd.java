// Stand-in for the store's ad SDK (no registry serves it): a reward video. showAd reports it shown;
// the listener is kept in listener, where a run or a test can act as the player (watch to the
// reward, skip, close, a play error).
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;

public class MMRewardVideoAd {
    public RewardVideoAdInteractionListener listener;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);
    }

    public void setInteractionListener(RewardVideoAdInteractionListener interactionListener) {
        listener = interactionListener;
    }

    public void showAd(Activity activity) {
        final RewardVideoAdInteractionListener shown = listener;
        StandInAdServer.post(() -> shown.onAdShown(this));
    }
}
