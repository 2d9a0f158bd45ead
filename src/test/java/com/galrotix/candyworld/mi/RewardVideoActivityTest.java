/*
 * Tests the reward video part and the m_iVideoStatus it shares with the game through AppActivity
 * (-1 no video, 2 playing, 0 reward given). It checks the play, reward, skip and error
 * transitions. It checks that a close after a reward sends no unfinish event and requests the next
 * video. With no ad, play makes no extra request, and a failed load is retried after at least ten
 * seconds. Each test runs in a fresh sandbox, so the status starts at -1.
 */
package com.galrotix.candyworld.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;

public class RewardVideoActivityTest extends AppHarness {
    private static final String SLOT = "YOUR_REWARD_AD_UNIT_ID";
    private static final String LOAD = "HandleTAMessage 5 4 0 0";

    @Test
    public void rewardVideoPlaysRewardsAndTheNextLoadsOnClose() throws Exception {
        MMRewardVideoAd ad = new MMRewardVideoAd();
        StandInAdServer.queue(SLOT, ad);
        AppActivity activity = start();
        RewardVideoActivity reward = activity.mRewardVideoActivity;
        assertEquals(0, reward.GetCanVideo());

        reward.playVideo();
        // The status change and the show report happen synchronously inside playVideo, before any
        // idle.
        assertEquals(2, AppActivity.m_iVideoStatus);
        assertEquals(1, reported("HandleTAMessage 7 4 0 0"));
        assertEquals(1, logged("AppActivity", "startVideoDelay"));
        idle();
        assertSame(reward, ad.listener);

        // The reward sets status 0 and sends the finish event, so the later close does not count
        // as unfinished.
        ad.listener.onAdReward(ad, new MMAdReward());
        assertEquals(0, AppActivity.m_iVideoStatus);
        assertEquals(1, reported("HandleTAMessage 1 4 0 0"));
        assertEquals(1, reported("HandleTAMessage 8 4 0 0"));
        assertEquals(1, logged("RqGame", "sendEvent rewardvediofinish 1"));

        // Lets 6.5 s of real time pass before the close, so the load that the close starts is not
        // held back by the part's timing.
        Thread.sleep(6500);
        StandInAdServer.queue(SLOT, new MMRewardVideoAd());
        ad.listener.onAdClosed(ad);
        idle();
        assertEquals(0, logged("RqGame", "sendEvent rewardvediounfinish 1"));
        assertEquals(2, reported(LOAD));
        assertEquals(0, reward.GetCanVideo());
    }

    @Test
    public void skipAndPlayErrorLeaveNoVideo() {
        MMRewardVideoAd ad = new MMRewardVideoAd();
        StandInAdServer.queue(SLOT, ad);
        AppActivity activity = start();
        activity.mRewardVideoActivity.playVideo();
        idle();
        // Skip and error each put the status back to -1. onAdShown sets it to 2 in between, so the
        // error has a playing state to clear.
        ad.listener.onAdVideoSkipped(ad);
        assertEquals(-1, AppActivity.m_iVideoStatus);

        ad.listener.onAdShown(ad);
        assertEquals(2, AppActivity.m_iVideoStatus);
        ad.listener.onAdError(ad, new MMAdError(1));
        assertEquals(-1, AppActivity.m_iVideoStatus);
    }

    @Test
    public void withNothingToServeRequestsAreThrottledAndAnErrorRetriesInTenSeconds() throws Exception {
        long begin = System.currentTimeMillis();
        AppActivity activity = start();
        RewardVideoActivity reward = activity.mRewardVideoActivity;
        // The status is forced to 0 to show that GetCanVideo does not echo it. With no ad loaded,
        // it returns -1 and resets the shared status to -1.
        AppActivity.setVideoStatus(0);
        assertEquals(-1, reward.GetCanVideo());
        assertEquals(-1, AppActivity.m_iVideoStatus);
        // Play with no ad loaded neither shows nor sends a request. LOAD stays at the one failed
        // load made at start.
        reward.playVideo();
        idle();
        assertEquals(1, reported(LOAD));
        assertEquals(0, reported("HandleTAMessage 7 4 0 0"));

        StandInAdServer.queue(SLOT, new MMRewardVideoAd());
        // Measured from before start, whose load failed, so this retry came no sooner than 10,000
        // ms after that failure.
        long retry = await(() -> reported(LOAD) == 2, 12000) - begin;
        assertTrue("retried after " + retry + " ms", retry >= 10000);
        idle();
        assertEquals(0, reward.GetCanVideo());
    }
}
