/*
 * A single Runnable type that carries an integer kind and a payload and, when run, performs one of
 * ten unrelated jobs on the payload, cast to the type that kind expects. Kind 0 does the main
 * work: it fetches an emoji font for a FontRequestMetadataLoader, builds a Typeface and metadata
 * tree from it, and reports success or failure to the loader's callback under the loader's lock.
 * The other kinds forward to another object's method, focus an EditText, expire an idle session,
 * start a one-thread executor, count down a pending counter, or release a GL surface and its
 * texture.
 */
package app.emoji;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.view.Surface;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransitionViews;

import app.fonts.FontResult;
import app.metadata.MetadataReader;
import app.pending.DeferredAction;
import app.session.IdleTracker;
import app.state.StateHolder;
import app.sync.PendingCounter;
import app.tasks.ContextTask;
import app.trace.TraceSections;
import app.typeface.FontFiles;
import app.typeface.TypefaceFactory;
import app.ui.ViewRunnable;
import app.video.GlSurfaceState;

import io.intercom.android.sdk.NexusWrapper;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 to 8 have their own case and every other value falls to default; a payload of
        // the wrong type for its kind fails with ClassCastException at the cast.
        switch (kind) {
            case 0 -> {
                FontRequestEmojiConfig.FontRequestMetadataLoader loader = (FontRequestEmojiConfig.FontRequestMetadataLoader) payload;
                // Nothing is loaded when callback is already null; this is checked under the loader's lock.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.retrieveFontInfo();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any result code other than 0 is thrown and reaches callback through the catch
                    // below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadataTree metadataTree;
                    try {
                        int traceLevel = TraceSections.level;
                        // The two trace sections nest, and each finally ends one of them, so the
                        // trace stays balanced even when building the typeface or the tree throws.
                        TraceSections.Api.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontRequestEmojiConfig.FontProviderHelper fontProvider = loader.helper;
                        Context context = loader.context;
                        fontProvider.getClass();
                        // The fetched font is passed as a one-element array, with 0 as the style
                        // argument.
                        Typeface typeface = TypefaceFactory.impl.createFromFonts(context, new FontResult[]{fontResult}, 0);
                        MappedByteBuffer mappedBuffer = FontFiles.map(loader.context, fontResult.uri);
                        // A null from either step is thrown as an exception, which takes the catch
                        // path below and reaches onFailed.
                        if (mappedBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSections.Api.begin("EmojiCompat.MetadataRepo.create");
                            metadataTree = new EmojiMetadataTree(typeface, MetadataReader.read(mappedBuffer));
                        } finally {
                            TraceSections.Api.end();
                        }
                    } finally {
                        TraceSections.Api.end();
                    }
                    // The callback is read again under the lock, so a callback cleared during loading
                    // gets no result. loader.cleanUp() runs after both success and failure.
                    synchronized (loader.lock) {
                        EmojiCompatTypes.LoaderCallback loaderCallback = loader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onLoaded(metadataTree);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable t) {
                    synchronized (loader.lock) {
                        EmojiCompatTypes.LoaderCallback loaderCallback = loader.callback;
                        if (loaderCallback != null) {
                            loaderCallback.onFailed(t);
                        }
                    }
                    loader.cleanUp();
                }
            }
            case 1 -> DeferredAction.execute((DeferredAction) payload);
            case 2 -> FragmentTransitionViews.setViewVisibility(4, (ArrayList) payload);
            case 3 -> {
                EditText editText = (EditText) payload;
                editText.requestFocus();
                // Focus is requested right away, and the ViewRunnable is posted to the view's
                // message queue, so it runs on a later pass of the UI thread, after the focus
                // change.
                editText.post(new ViewRunnable(editText, 2));
            }
            case 4 -> NexusWrapper.runPostedDisconnect((NexusWrapper) payload);
            case 5 -> ((StateHolder) payload).applyState(true);
            case 6 -> {
                IdleTracker idleTracker = (IdleTracker) payload;
                // 300000 ms is five minutes. Resetting idleMillis to 0 means the timeout fires
                // once per idle stretch instead of on every later run.
                if (idleTracker.idleMillis >= 300000L) {
                    idleTracker.listener.session.timedOut = true;
                    idleTracker.idleMillis = 0L;
                }
            }
            case 7 -> {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
                // Core size 0, max 1, keep-alive 0 ms and an unbounded queue give at most one
                // worker thread, which exits as soon as the queue is empty, so no thread lingers
                // without a shutdown call.
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                        0,
                        1,
                        0L,
                        timeUnit,
                        linkedBlockingQueue
                );
                threadPoolExecutor.execute(new ContextTask((Context) payload, 3));
            }
            case 8 -> {
                PendingCounter counter = (PendingCounter) payload;
                synchronized (counter.lock) {
                    // Once the counter is finished, decrements are ignored. Example: pending 1
                    // becomes 0 and complete() runs; pending 0 becomes -1 and an
                    // IllegalStateException is stored as the failure. The nested lock on the same
                    // object is allowed because Java monitors are reentrant.
                    if (!counter.finished) {
                        long remaining = counter.pending -= 1L;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (counter.lock) {
                                    counter.failure = illegalStateException;
                                }
                            } else {
                                counter.complete();
                            }
                        }
                    }
                }
            }
            default -> {
                // Listeners hear of the release only while a surface exists, and they are told
                // before it is released. Clearing both fields afterwards makes a second run do
                // nothing.
                GlSurfaceState surfaceState = (GlSurfaceState) payload;
                Surface surface = surfaceState.surface;
                if (surface != null) {
                    Iterator it = surfaceState.listeners.iterator();
                    while (it.hasNext()) {
                        ((GlSurfaceState.SurfaceListener) it.next()).onSurfaceReleased();
                    }
                }
                SurfaceTexture surfaceTexture = surfaceState.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceState.surfaceTexture = null;
                surfaceState.surface = null;
            }
        }
    }
}
