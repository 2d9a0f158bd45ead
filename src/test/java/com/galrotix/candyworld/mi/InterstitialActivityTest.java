/*
 * Tests the interstitial part. A ready ad shows once and is reported to the game and to RqGame,
 * and the next ad is requested only after a cooldown. Failed and empty loads leave the part not
 * ready but still retrying. REQUEST is the line the part logs for each ad request, so it serves as
 * a request counter.
 */
package com.galrotix.candyworld.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import org.junit.Test;

public class InterstitialActivityTest extends AppHarness {
    private static final String SLOT = "YOUR_INTERSTITIAL_AD_SLOT_ID";
    private static final String REQUEST = "Load InsertAdLoaded................";

    @Test
    public void interstitialShowsAndTheNextLoadsAfterTheCooldown() throws Exception {
        MMFullScreenInterstitialAd ad = new MMFullScreenInterstitialAd();
        StandInAdServer.queue(SLOT, ad);
        // This second ad waits for the request made after the cooldown.
        StandInAdServer.queue(SLOT, new MMFullScreenInterstitialAd());
        long begin = System.currentTimeMillis();
        AppActivity activity = start();
        InterstitialActivity interstitial = activity.mInterstitialActivity;

        assertEquals(0, interstitial.GetCanShowStatus());
        assertEquals(1, logged("InterstitialActivity", REQUEST));

        interstitial.showInterstitial();
        idle();
        // The part registers itself as the show listener.
        assertSame(interstitial, ad.listener);
        assertEquals(1, logged("AppActivity", "startInterDelay"));
        assertEquals(1, logged("RqGame", "sendEvent inter 1"));
        // Showing drops the status to -1 at once. A second call is therefore ignored: no second
        // event and no new request until the cooldown ends.
        assertEquals(-1, interstitial.GetCanShowStatus());
        interstitial.showInterstitial();
        assertEquals(1, logged("RqGame", "sendEvent inter 1"));
        assertEquals(1, logged("InterstitialActivity", REQUEST));

        // begin precedes both start and the show, so this only proves the next ad was ready no
        // sooner than 6,000 ms after the test began.
        long next = await(() -> interstitial.GetCanShowStatus() == 0, 10000) - begin;
        assertTrue("next loaded after " + next + " ms", next >= 6000);
    }

    @Test
    public void errorAndEmptyAnswerLeaveItAbleToRetry() throws Exception {
        AppActivity activity = start();
        InterstitialActivity interstitial = activity.mInterstitialActivity;
        assertEquals(-1, interstitial.GetCanShowStatus());
        assertEquals(1, logged("InterstitialActivity", REQUEST));

        // null queues an answer holding no ad. The load at start had nothing queued and got the
        // no-ad error instead, so both kinds of failure are covered.
        StandInAdServer.queue(SLOT, null);
        // await counts requests, so the extra idle delivers the posted answer to this request
        // before the status is read.
        await(() -> logged("InterstitialActivity", REQUEST) == 2, 10000);
        idle();
        assertEquals(-1, interstitial.GetCanShowStatus());

        StandInAdServer.queue(SLOT, new MMFullScreenInterstitialAd());
        await(() -> logged("InterstitialActivity", REQUEST) == 3, 10000);
        idle();
        assertEquals(0, interstitial.GetCanShowStatus());
    }
}
