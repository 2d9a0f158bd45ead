package com.galrotix.candyworld.mi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/** What the tests share: the app launched as its host launches it, the main looper and the log. */
@RunWith(FreshSandboxRunner.class)
public abstract class AppHarness {

    protected static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the tag has logged the message. */
    protected static int logged(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                count++;
            }
        }
        return count;
    }

    /** How often the game has been told this, e.g. "HandleTAMessage 6 0 0 0". */
    protected static int reported(String report) {
        return logged("AppActivity", report);
    }

    /** Runs the main looper while the app's real timers go on, until the condition holds; returns when it held. */
    protected static long await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long begin = System.currentTimeMillis();
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - begin > timeoutMs) {
                fail("nothing happened in " + timeoutMs + " ms");
            }
            Thread.sleep(50);
        }
    }

    /** The TextView under root that shows the text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
