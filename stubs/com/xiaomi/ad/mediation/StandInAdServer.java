// Part of the stand-in for the store's ad SDK, not of the SDK itself: the ad server. Whoever runs
// the app (the start example, a test) queues the ads it serves, one queue for each ad slot, so one
// for each kind of ad in this app; it makes up no ad of its own. Every answer is posted to the main
// thread, as the SDK does.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class StandInAdServer {
    public static final int ERROR_NO_AD = 204;
    private static final Map<String, LinkedList<Object>> sQueues = new HashMap<>();

    /** Queues an ad for the slot; null queues an answer that holds no ad. */
    public static synchronized void queue(String slotId, Object ad) {
        sQueues.computeIfAbsent(slotId, k -> new LinkedList<>()).add(ad);
    }

    /** The next ad queued for the slot, in a list of one since the ad may be null; null when none is queued. */
    private static synchronized List<Object> take(String slotId) {
        LinkedList<Object> queue = sQueues.get(slotId);
        if (queue == null || queue.isEmpty()) {
            return null;
        }
        return Collections.singletonList(queue.removeFirst());
    }

    /** Answers a load with the next ad queued for the slot, or with a no-ad error. */
    @SuppressWarnings("unchecked")
    public static <T> void load(final String slotId, final Consumer<T> loaded, final Consumer<MMAdError> failed) {
        final List<Object> answer = take(slotId);
        post(() -> {
            if (answer == null) {
                failed.accept(new MMAdError(ERROR_NO_AD, "no ad for slot " + slotId));
            } else {
                loaded.accept((T) answer.get(0));
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
