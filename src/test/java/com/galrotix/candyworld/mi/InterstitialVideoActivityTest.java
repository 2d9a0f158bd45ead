/*
 * Tests the interstitial video part, whose reports to the game carry kind 5. A loaded ad gives
 * reports 5 and 6. Showing it gives 7 and 8 plus the RqGame intervedio event, and a click gives 9.
 * A failed first load is retried no sooner than 6,000 ms after the test began.
 */
package com.galrotix.candyworld.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;

public class InterstitialVideoActivityTest extends AppHarness {
    private static final String SLOT = "YOUR_INTERSTITIAL_VIDEO_AD_SLOT_ID";

    @Test
    public void interstitialVideoShowsAndReportsLoadShowAndClick() {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        StandInAdServer.queue(SLOT, ad);
        AppActivity activity = start();
        InterstitialVideoActivity video = activity.mInterstitialVideoActivity;
        assertEquals(1, reported("HandleTAMessage 5 5 0 0"));
        assertEquals(1, reported("HandleTAMessage 6 5 0 0"));
        assertEquals(0, video.GetCanShowStatus());

        video.showInterstitialVideo();
        idle();
        assertEquals(1, reported("HandleTAMessage 7 5 0 0"));
        assertEquals(1, reported("HandleTAMessage 8 5 0 0"));
        // This is the same startInterDelay call the plain interstitial makes on show.
        assertEquals(1, logged("AppActivity", "startInterDelay"));
        assertEquals(1, logged("RqGame", "sendEvent intervedio 1"));
        assertEquals(-1, video.GetCanShowStatus());

        // The test plays the SDK's part by calling the listener the ad kept.
        ad.listener.onAdClicked(ad);
        assertEquals(1, reported("HandleTAMessage 9 5 0 0"));
    }

    @Test
    public void failedLoadIsRetriedAfterTheCooldown() throws Exception {
        long begin = System.currentTimeMillis();
        AppActivity activity = start();
        InterstitialVideoActivity video = activity.mInterstitialVideoActivity;
        assertEquals(-1, video.GetCanShowStatus());

        // Queued only after the failed load at start, so only the retry can pick it up.
        StandInAdServer.queue(SLOT, new MMFullScreenInterstitialAd());
        long retry = await(() -> video.GetCanShowStatus() == 0, 10000) - begin;
        assertTrue("retried after " + retry + " ms", retry >= 6000);
    }
}
