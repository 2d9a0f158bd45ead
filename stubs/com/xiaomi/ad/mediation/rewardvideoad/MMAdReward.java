// Stand-in for the store's ad SDK (no registry serves it): the reward a watched video gives.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
