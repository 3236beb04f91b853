/*
 * A Runnable with two jobs chosen by taskType. Tag 0 builds the default emoji config for a
 * loader's context, hands the loader the given executor and starts loading with the callback
 * wrapped in ShutdownLoaderCallback. Any failure in that setup goes to onFailed, and the executor
 * is shut down. Every other tag forwards a failure to a RequestCallback together with its
 * DelegatingCall.
 */
package app.emoji;

import app.network.ExecutorCalls;
import app.network.RequestCallback;


import java.util.concurrent.ThreadPoolExecutor;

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
				EmojiCompatInitializer.BackgroundDefaultLoader loader = (EmojiCompatInitializer.BackgroundDefaultLoader) target;
				EmojiCompatTypes.LoaderCallback loaderCallback = (EmojiCompatTypes.LoaderCallback) callback;
				ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executor;
				loader.getClass();

				try {
					EmojiCompatTypes.Config config = DefaultEmojiConfig.create(loader.context);
					// A null config is turned into an exception, so it takes the same onFailed and
					// shutdown path as any other setup error.
					if (config == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}

					FontRequestEmojiConfig.FontRequestMetadataLoader metadataLoader = config.loader;
					// The executor is set under the loader's lock, the same lock DispatchTask holds while
					// reading this loader's state.
					synchronized (metadataLoader.lock) {
						metadataLoader.executor = threadPoolExecutor;
					}
					config.loader.load(new ShutdownLoaderCallback(loaderCallback, threadPoolExecutor));
				} catch (Throwable t) {
					loaderCallback.onFailed(t);
					// The executor is shut down only here on failure; on success it is passed on
					// inside ShutdownLoaderCallback.
					threadPoolExecutor.shutdown();
				}
				return;
			}

			default: {
				// For this tag, target holds the ForwardingCallback and the executor field holds
				// the Throwable to report.
				ExecutorCalls.DelegatingCall call = ((ExecutorCalls.DelegatingCall.ForwardingCallback) this.target).delegatingCall;
				Throwable failure = (Throwable) this.executor;
				((RequestCallback) this.callback).onFailure(call, failure);
				return;
			}
		}
	}
}
