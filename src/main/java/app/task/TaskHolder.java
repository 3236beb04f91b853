/*
 * Keeps one CallbackHost reference in a final field.
 */
package app.task;

import app.callbacks.CallbackHost;

public final class TaskHolder {

    public final CallbackHost callback;

    public TaskHolder(CallbackHost host) {
        this.callback = host;
    }

}
