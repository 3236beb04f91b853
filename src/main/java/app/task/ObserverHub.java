package app.task;

import app.callbacks.DelegatingCallback;

import java.util.ArrayList;

import com.google.firebase.inject.Deferred;

public final class ObserverHub {
    public volatile B3.a_2 inputSubject;

    public final ArrayList observers;
    public volatile B3.a_2 outputSubject;

    public ObserverHub(Deferred<s6.a_2> source) {
        super();
        this.inputSubject = new B3.a_2();
        this.observers = new ArrayList<>();
        this.outputSubject = new B3.a_2();
        // The subjects and the observer list are assigned before the callback receives this hub,
        // so a callback that fires at once sees them set.
        final DelegatingCallback callback = new DelegatingCallback(this);
        // Registers the callback once the deferred source becomes available.
        ((Deferred) source).whenAvailable(callback);
    }
}
