package app.network;

import okhttp3.Response;

/** What a call reports to, on the call's callback executor: its response, or why it failed. */
public interface RequestCallback {
    void onResponse(ExecutorCalls.DelegatingCall call, Response response);

    void onFailure(ExecutorCalls.DelegatingCall call, Throwable failure);
}
