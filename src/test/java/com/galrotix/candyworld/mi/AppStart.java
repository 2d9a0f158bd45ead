package com.galrotix.candyworld.mi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.xiaomi.ad.mediation.StandInAdServer;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app the way its host does here: one ad of each kind waits at the stand-in ad server,
 * Robolectric creates GameApplication from the manifest and launches AppActivity, and the main
 * looper runs until the loads have answered. The log is printed, and a screenshot of the
 * activity's window to target/app-start.png. Run it with: mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void launch() throws Exception {
        StandInAdServer.queue("YOUR_BANNER_AD_SLOT_ID", new MMBannerAd("Candy World banner"));
        StandInAdServer.queue("YOUR_INTERSTITIAL_AD_SLOT_ID", new MMFullScreenInterstitialAd());
        StandInAdServer.queue("YOUR_INTERSTITIAL_VIDEO_AD_SLOT_ID", new MMFullScreenInterstitialAd());
        StandInAdServer.queue("YOUR_NATIVE_AD_UNIT_ID", new MMFeedAd("Candy Saga", "Match three sweets",
                null, "file:///android_asset/none.png", "Play"));
        StandInAdServer.queue("YOUR_REWARD_AD_UNIT_ID", new MMRewardVideoAd());

        AppActivity activity = start();

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
