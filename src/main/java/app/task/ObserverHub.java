/*
 * Holds two volatile objects and an observer list, and on construction hands the deferred
 * connector source a DelegatingCallback bound to this hub. The list starts empty, and the two
 * objects are fresh, distinct instances.
 */
package app.task;

import app.callbacks.DelegatingCallback;

import java.util.ArrayList;

import com.google.firebase.inject.Deferred;

public final class ObserverHub {
    public volatile Object inputSubject;

    public final ArrayList observers;
    public volatile Object outputSubject;

    public ObserverHub(Deferred<CrashlyticsAnalyticsConnector> source) {
        super();
        this.inputSubject = new Object();
        this.observers = new ArrayList<>();
        this.outputSubject = new Object();
        final DelegatingCallback callback = new DelegatingCallback(this);
        // Registers the callback once the deferred source becomes available.
        ((Deferred) source).whenAvailable(callback);
    }
}
