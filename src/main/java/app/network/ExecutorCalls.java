/*
 * Wraps an OkHttp Call so its outcome reaches a RequestCallback on a chosen Executor rather than
 * on OkHttp's own callback thread. DelegatingCall enqueues the delegate with a ForwardingCallback
 * that holds both the DelegatingCall and the caller's callback. cancel and isCanceled pass
 * straight through to the delegate. The callback is always handed the DelegatingCall, not the raw
 * OkHttp call.
 */
package app.network;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Calls whose outcome reaches their callback on a given executor (retrofit's ExecutorCallbackCall, on OkHttp). */
public final class ExecutorCalls {
    private ExecutorCalls() {
    }

    public static final class DelegatingCall {
        public final Executor callbackExecutor;
        public final Call delegate;

        public DelegatingCall(Executor callbackExecutor, Call delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        /**
         * The callback is not run on OkHttp's thread; each outcome is posted to callbackExecutor
         * first.
         */
        public void enqueue(RequestCallback callback) {
            delegate.enqueue(new ForwardingCallback(this, callback));
        }

        public void cancel() {
            delegate.cancel();
        }

        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        /** Hands the delegate's outcome to the callback on the executor; a call cancelled meanwhile fails. */
        public static final class ForwardingCallback implements Callback {
            public final DelegatingCall delegatingCall;
            public final RequestCallback callback;

            public ForwardingCallback(DelegatingCall call, RequestCallback callback) {
                this.delegatingCall = call;
                this.callback = callback;
            }

            @Override
            public void onResponse(Call call, Response response) {
                delegatingCall.callbackExecutor.execute(() -> {
                    // The flag is read inside the executor task, so a cancel made after the
                    // response arrived but before the task ran still turns into the Canceled
                    // failure.
                    if (delegatingCall.isCanceled()) {
                        callback.onFailure(delegatingCall, new IOException("Canceled"));
                    } else {
                        callback.onResponse(delegatingCall, response);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are passed on unchanged, with no cancellation check.
                delegatingCall.callbackExecutor.execute(() -> callback.onFailure(delegatingCall, e));
            }
        }
    }
}
