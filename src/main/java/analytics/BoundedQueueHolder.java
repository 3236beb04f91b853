package analytics;

import com.amplitude.eventbridge.EventChannel;

import java.util.concurrent.ArrayBlockingQueue;

public final class BoundedQueueHolder {

    public final EventChannel owner;

    public final Object lock;

    public final ArrayBlockingQueue<AnalyticsEvent> queue;

    public BoundedQueueHolder(EventChannel owner) {
        this.owner = owner;
        this.lock = new Object();
        // Capacity is fixed at 512 events. When full, offer returns false, put blocks and add
        // throws.
        this.queue = new ArrayBlockingQueue<AnalyticsEvent>(512);
    }
}
