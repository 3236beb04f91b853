/*
 * Groups an event channel with its own lock object and a bounded queue that holds at most 512
 * analytics events; each holder gets a fresh lock and a fresh queue.
 */
package analytics;

import com.amplitude.eventbridge.EventChannel;

import java.util.concurrent.ArrayBlockingQueue;

public final class BoundedQueueHolder {

    public final EventChannel channel;

    public final Object lock;

    public final ArrayBlockingQueue<AnalyticsEvent> queue;

    public BoundedQueueHolder(EventChannel channel) {
        this.channel = channel;
        this.lock = new Object();
        this.queue = new ArrayBlockingQueue<AnalyticsEvent>(512);
    }
}
