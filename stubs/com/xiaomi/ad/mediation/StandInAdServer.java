// Part of the stand-in for the store's ad SDK, not of the SDK itself: the ad server. Whoever runs
// the app (the start example, a test) queues the ads it serves, one queue for each ad slot, so one
// for each kind of ad in this app; it makes up no ad of its own. Every answer is posted to the main
// thread, as the SDK does.
package com.xiaomi.ad.mediation;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.function.Consumer;

public final class StandInAdServer {
    public static final int ERROR_NO_AD = 204;
    private static final Map<String, LinkedList<Object>> sQueues = new HashMap<>();

    /** Queues an ad for the slot; null queues an answer that holds no ad. */
    public static synchronized void queue(String slotId, Object ad) {
        sQueues.computeIfAbsent(slotId, k -> new LinkedList<>()).add(ad);
    }

    public static synchronized void clear() {
        sQueues.clear();
    }

    private static synchronized LinkedList<Object> take(String slotId) {
        LinkedList<Object> queue = sQueues.get(slotId);
        if (queue == null || queue.isEmpty()) {
            return null;
        }
        LinkedList<Object> answer = new LinkedList<>();
        answer.add(queue.removeFirst());
        return answer;
    }

    /** Answers a load with the next ad queued for the slot, or with a no-ad error. */
    @SuppressWarnings("unchecked")
    public static <T> void load(final String slotId, final Consumer<T> loaded, final Consumer<MMAdError> failed) {
        final LinkedList<Object> answer = take(slotId);
        post(() -> {
            if (answer == null) {
                failed.accept(new MMAdError(ERROR_NO_AD, "no ad for slot " + slotId));
            } else {
                loaded.accept((T) answer.getFirst());
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
