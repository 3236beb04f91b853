package app.emoji;

import app.network.ExecutorCalls;
import app.network.RequestCallback;


import java.util.concurrent.ThreadPoolExecutor;

/**
 * taskType selects the job. The three Object fields are cast differently per type, and in the
 * default case executor holds the Throwable.
 */
public final class EmojiTask implements Runnable {
	public final int taskType;
	public final Object target;
	public final Object callback;
	public final Object executor;

	public EmojiTask(Object state, Object callback, Object executor, int tag) {
		this.taskType = tag;
		this.target = state;
		this.callback = callback;
		this.executor = executor;
	}

	@Override
	public final void run() {
		switch (this.taskType) {
			case 0: {
				EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) target;
				androidx.emoji2.text.c_2.h_2 loaderCallback = (androidx.emoji2.text.c_2.h_2) callback;
				ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
				loader.getClass();

				// Any failure, including a missing font provider, is passed to loaderCallback, and
				// the pool is then shut down.
				try {
					androidx.emoji2.text.c_2.c_3 config = androidx.emoji2.text.a_2.a(loader.a);
					if (config == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}

					androidx.emoji2.text.e_2.b_2 metadataLoader = (androidx.emoji2.text.e_2.b_2) config.a;
					// The executor is set under lock d, the same lock DispatchTask holds while
					// reading this loader's state.
					synchronized (metadataLoader.d) {
						metadataLoader.f = threadPoolExecutor;
					}
					config.a.a(new androidx.emoji2.text.d_2(loaderCallback, threadPoolExecutor));
				} catch (Throwable t) {
					loaderCallback.a(t);
					threadPoolExecutor.shutdown();
				}
				return;
			}

			default: {
				ExecutorCalls.DelegatingCall call = ((ExecutorCalls.DelegatingCall.ForwardingCallback) this.target).delegatingCall;
				Throwable failure = (Throwable) this.executor;
				((RequestCallback) this.callback).onFailure(call, failure);
				return;
			}
		}
	}
}
