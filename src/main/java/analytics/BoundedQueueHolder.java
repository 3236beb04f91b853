package analytics;

import java.util.concurrent.ArrayBlockingQueue;

public final class BoundedQueueHolder {

    public final GattOperation owner;

    public final Object lock;

    public final ArrayBlockingQueue<AnalyticsEvent> queue;

    public BoundedQueueHolder(GattOperation owner) {
        this.owner = owner;
        this.lock = new Object();
        // Capacity is fixed at 512 events. When full, offer returns false, put blocks and add
        // throws.
        this.queue = new ArrayBlockingQueue<AnalyticsEvent>(512);
    }
}
