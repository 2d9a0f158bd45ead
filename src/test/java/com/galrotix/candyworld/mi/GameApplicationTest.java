/*
 * Checks what GameApplication has done once Robolectric creates it from the manifest, before any
 * activity exists. It also checks the state each ad part reaches after AppActivity starts with one
 * ad queued for every slot. Finally, it checks that a secondary process gets its own WebView data
 * directory suffix.
 */
package com.galrotix.candyworld.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

public class GameApplicationTest extends AppHarness {

    /**
     * The hidden framework method is reached by reflection. It returns the suffix set with
     * WebView.setDataDirectorySuffix, or null when none was set.
     */
    private static String webViewSuffix() throws Exception {
        return ReflectionHelpers.callStaticMethod(Class.forName("android.webkit.WebViewFactory"), "getDataDirectorySuffix");
    }

    @Test
    public void startInitsSdkAndSetsEveryAdPartGoing() throws Exception {
        // The runner has already created the application before the test body runs.
        GameApplication app = (GameApplication) RuntimeEnvironment.getApplication();
        assertSame(app, GameApplication.getInstance());
        assertEquals(1, logged("MiCommplatform", "Init appId=YOUR_MI_APP_ID appKey=YOUR_MI_APP_KEY"));
        // The flag is stored as the string "true" and not as a boolean. Reading a boolean with
        // getString would throw.
        assertEquals("true", app.getSharedPreferences("atw", Context.MODE_PRIVATE).getString("FirstEnterSpalash", null));
        // The flag is still false here and is true once AppActivity has started.
        assertFalse(GameApplication.miSplashEnd);
        // The main process sets no suffix.
        assertNull(webViewSuffix());

        StandInAdServer.queue("YOUR_BANNER_AD_SLOT_ID", new MMBannerAd("banner"));
        StandInAdServer.queue("YOUR_INTERSTITIAL_AD_SLOT_ID", new MMFullScreenInterstitialAd());
        StandInAdServer.queue("YOUR_INTERSTITIAL_VIDEO_AD_SLOT_ID", new MMFullScreenInterstitialAd());
        StandInAdServer.queue("YOUR_NATIVE_AD_UNIT_ID", new MMFeedAd("t", "d", null, "u", "c"));
        StandInAdServer.queue("YOUR_REWARD_AD_UNIT_ID", new MMRewardVideoAd());
        AppActivity activity = start();

        assertTrue(GameApplication.miSplashEnd);
        assertNotNull(findText(activity.getWindow().getDecorView(), "banner"));
        // From these three getters, 0 means an ad is ready. The native part uses 1 for its ready
        // state instead.
        assertEquals(0, activity.mInterstitialActivity.GetCanShowStatus());
        assertEquals(0, activity.mInterstitialVideoActivity.GetCanShowStatus());
        assertEquals(1, activity.mNativeActivity.getNativeStatus());
        assertEquals(0, activity.mRewardVideoActivity.GetCanVideo());
    }

    @Test
    public void secondaryProcessGetsItsOwnWebViewDirectory() throws Exception {
        // The process name is changed before onCreate is called a second time by hand, so
        // GameApplication sees a secondary process. The suffix becomes the full process name.
        ShadowApplication.setProcessName("com.galrotix.candyworld.mi:remote");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("com.galrotix.candyworld.mi:remote", webViewSuffix());
    }
}
