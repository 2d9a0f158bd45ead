/*
 * Tests the native ad part, which on playNative shows a loaded feed ad as an overlay in the
 * activity's window. It checks what the overlay shows and reports, and that it consumes touches.
 * It checks that both the close button and a click on the ad close it and start the next load, and
 * how mNativeShowScope scales the close button. It also checks how empty answers and errors reset
 * the part. LOAD counts load requests.
 */
package com.galrotix.candyworld.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;

public class NativeActivityTest extends AppHarness {
    private static final String SLOT = "YOUR_NATIVE_AD_UNIT_ID";
    private static final String LOAD = "HandleTAMessage 5 3 0 0";

    /**
     * Each ad made here carries an 8x8 bitmap and an image URL. Later the logo must hold a
     * drawable and the large image view must hold a Glide request.
     */
    private static MMFeedAd ad(String title) {
        return new MMFeedAd(title, "Match three sweets", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                "file:///none/large.png", "Play now");
    }

    @Test
    public void overlayShowsTheAdSwallowsTouchesAndClosesOnTheCloseButton() {
        StandInAdServer.queue(SLOT, ad("Candy Saga"));
        AppActivity activity = start();
        View decor = activity.getWindow().getDecorView();
        // 1 means a feed ad is loaded and waiting.
        assertEquals(1, activity.mNativeActivity.getNativeStatus());

        activity.mNativeActivity.playNative();
        idle();
        View title = findText(decor, "Candy Saga");
        assertTrue(title.isShown());
        assertNotNull(findText(decor, "Match three sweets"));
        assertTrue(findText(decor, "Play now").isShown());
        assertNotNull(((ImageView) activity.findViewById(R.id.view_ad_logo)).getDrawable());
        // Glide keeps the request for a view target in the view's tag, so a Request here shows
        // that a load of the image URL was started.
        assertTrue(activity.findViewById(R.id.view_large_image).getTag() instanceof Request);
        assertEquals(1, reported("HandleTAMessage 7 3 0 0"));
        assertEquals(1, reported("HandleTAMessage 8 3 0 0"));
        // 100001 is reported with value 1 when the overlay opens and with 0 when it closes.
        assertEquals(1, reported("HandleAdsMessage 100001 1 0"));
        assertEquals(1, logged("AppActivity", "startInterDelay"));
        assertEquals(1, logged("RqGame", "sendEvent inter 1"));
        // The title sits two levels below the overlay's root view.
        View overlay = (View) title.getParent().getParent();
        // true means the overlay consumed the down event, so it does not fall through to the views
        // beneath.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));

        activity.findViewById(R.id.close_iv).performClick();
        idle();
        assertNull(findText(decor, "Candy Saga"));
        assertEquals(1, reported("HandleAdsMessage 100001 0 0"));
        // The close led to a second load request.
        assertEquals(2, reported(LOAD));
    }

    @Test
    public void clickClosesTheOverlayAndTheCloseButtonScalesWithTheShowScope() {
        StandInAdServer.queue(SLOT, ad("first"));
        StandInAdServer.queue(SLOT, ad("second"));
        AppActivity activity = start();
        View decor = activity.getWindow().getDecorView();

        // The scope is read when the ad is shown. With 7, scaleX becomes 14/21, about 0.667. With
        // -5 further down, scaleY stays 1.
        AppActivity.mNativeShowScope = 7;
        activity.mNativeActivity.playNative();
        idle();
        assertEquals(14f / 21, activity.findViewById(R.id.close_iv).getScaleX(), 1e-6);
        // A click on the ad view reports 9 and closes the overlay, just as the close button does.
        activity.findViewById(R.id.view_ad_view).performClick();
        idle();
        assertNull(findText(decor, "first"));
        assertEquals(1, reported("HandleTAMessage 9 3 0 0"));
        assertEquals(1, reported("HandleAdsMessage 100001 0 0"));

        // This shows the second queued ad, loaded after the first one closed.
        AppActivity.mNativeShowScope = -5;
        activity.mNativeActivity.playNative();
        idle();
        assertTrue(findText(decor, "second").isShown());
        assertEquals(1f, activity.findViewById(R.id.close_iv).getScaleY(), 1e-6);
    }

    @Test
    public void emptyAnswersAndErrorsResetItForTheNextLoadAndAnErrorDropsTheOverlay() {
        // An empty answer and sDirectShow = 1 are set up before start. The empty answer is
        // recorded as error -100, unlike the server's no-ad 204, and sDirectShow is cleared to 0.
        StandInAdServer.queue(SLOT, null);
        AppActivity.sDirectShow = 1;
        AppActivity activity = start();
        NativeActivity feed = activity.mNativeActivity;
        assertEquals(-100, feed.mNativeAdError.getValue().errorCode);
        assertEquals(0, AppActivity.sDirectShow);

        // The status is 0 after the empty answer. The idle lets the follow-up request run, which
        // finds nothing queued and records ERROR_NO_AD.
        assertEquals(0, feed.getNativeStatus());
        idle();
        assertEquals(2, reported(LOAD));
        assertEquals(StandInAdServer.ERROR_NO_AD, feed.mNativeAdError.getValue().errorCode);

        MMFeedAd ad = ad("Candy Saga");
        StandInAdServer.queue(SLOT, ad);
        // With no ad loaded, the first playNative shows nothing but makes the request that takes
        // the queued ad. Only the second call shows it.
        feed.playNative();
        idle();
        assertNull(findText(activity.getWindow().getDecorView(), "Candy Saga"));
        assertEquals(3, reported(LOAD));
        feed.playNative();
        idle();
        View title = findText(activity.getWindow().getDecorView(), "Candy Saga");
        assertTrue(title.isShown());
        // An error after the show hides the overlay at once, before any idle. It also reports
        // 100001 0 and requests again.
        ad.listener.onAdError(ad, new MMAdError(1));
        assertFalse(title.isShown());
        assertEquals(1, reported("HandleAdsMessage 100001 0 0"));
        assertEquals(4, reported(LOAD));
    }
}
