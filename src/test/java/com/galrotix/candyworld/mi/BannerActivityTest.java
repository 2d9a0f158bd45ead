/*
 * Drives the banner part through AppActivity, using answers queued at StandInAdServer, and checks
 * where the banner sits, how hide and show move it, that destroy removes it, and when loads are
 * retried. Delays are measured in real wall-clock time, because await pumps the main looper while
 * the app's own timers run.
 */
package com.galrotix.candyworld.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import org.junit.Test;

public class BannerActivityTest extends AppHarness {
    private static final String SLOT = "YOUR_BANNER_AD_SLOT_ID";

    @Test
    public void bannerShowsAtTheBottomHidesShowsAndIsDestroyed() {
        // Queued before start, so the load made while the activity starts gets this banner. start
        // idles the looper, so the posted answer and the show have both run by the next line.
        StandInAdServer.queue(SLOT, new MMBannerAd("Sweet banner"));
        AppActivity activity = start();
        View decor = activity.getWindow().getDecorView();

        TextView banner = findText(decor, "Sweet banner");
        // MMBannerAd adds its view straight into the container that the load's config gave, so the
        // banner's parent is the container the app handed over.
        FrameLayout container = (FrameLayout) banner.getParent();
        View content = activity.findViewById(android.R.id.content);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        // The container's bottom equals the content height, so it sits flush with the bottom edge.
        assertEquals(content.getHeight(), container.getBottom());
        assertTrue(container.getHeight() > 0);
        // One successful load and show must send each of these reports exactly once.
        for (String report : new String[] {"5", "6", "1", "7", "8"}) {
            assertEquals(report, 1, reported("HandleTAMessage " + report + " 0 0 0"));
        }

        activity.mBannerActivity.HideBanner();
        idle();
        // Hiding slides the container 200 pixels down instead of removing it, and showing sets
        // translationY back to 0.
        assertEquals(200f, container.getTranslationY(), 0f);
        activity.mBannerActivity.ShowBanner();
        idle();
        assertEquals(0f, container.getTranslationY(), 0f);

        // MMBannerAd.destroy posts the view's removal, so without idle the title would still be
        // found.
        activity.mBannerActivity.DestoryBanner();
        idle();
        assertNull(findText(decor, "Sweet banner"));
    }

    @Test
    public void bannerReloadsFifteenSecondsAfterAnErrorAndThirtyAfterADismissal() throws Exception {
        // Taken before start, because the first load fails during start and the retry delay is
        // counted from then.
        long begin = System.currentTimeMillis();
        AppActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        // Nothing is queued, so the first load gets the server's no-ad error and no 6 report is
        // sent.
        assertEquals(1, logged("BannerActivity", "onBannerAdLoadError"));
        assertEquals(0, reported("HandleTAMessage 6 0 0 0"));

        MMBannerAd first = new MMBannerAd("first");
        // Queued after the failure, so only the retry made on the app's timer can take it.
        StandInAdServer.queue(SLOT, first);
        // await returns the time the banner appeared. For example, 15,200 ms after begin passes
        // and 14,900 ms fails.
        long retry = await(() -> findText(decor, "first") != null, 20000) - begin;
        assertTrue("retried after " + retry + " ms", retry >= 15000);

        begin = System.currentTimeMillis();
        // The test acts as the player and calls the listener that show kept, as a dismissal would.
        first.listener.onAdDismissed();
        idle();
        assertNull(findText(decor, "first"));
        StandInAdServer.queue(SLOT, new MMBannerAd("second"));
        long reload = await(() -> findText(decor, "second") != null, 35000) - begin;
        assertTrue("reloaded after " + reload + " ms", reload >= 30000);
        // There are three loads in all: the failed one at start, the retry and the reload after
        // dismissal.
        assertEquals(3, reported("HandleTAMessage 5 0 0 0"));
    }
}
