package app.events

import android.os.Handler
import android.os.Looper
import app.network.ContentUriRequestBody
import app.viewmodel.EpubUploadAction
import app.viewmodel.EpubViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

// The library and screen members the merged callbacks (EventCallbacks) call, under its names.

/** Where the client records its failed calls. */
val BillingClient.g get() = z4.q_2.Log

/** The handler the client posts to: the calling thread's, or the main thread's. */
fun BillingClient.Z() = Handler(Looper.myLooper() ?: Looper.getMainLooper())

/** The result of a call the client could not start: disconnected, or an error while connected. */
fun BillingClient.b0(): BillingResult =
    if (!isReady) app.billing.BillingResults.SERVICE_DISCONNECTED
    else BillingResult.newBuilder()
        .setResponseCode(BillingClient.BillingResponseCode.ERROR)
        .setDebugMessage("The billing call could not be started.")
        .build()

private val billingCalls = Executors.newCachedThreadPool()

/**
 * Runs a billing call in the background; if it has not finished by nearly its timeout, it is cancelled and
 * onTimeout runs on the handler. Null when the call could not be started.
 */
fun <T> BillingClient.d0(call: Callable<T>, timeoutMillis: Long, onTimeout: Runnable, handler: Handler): Future<T>? {
    val future = try {
        billingCalls.submit(call)
    } catch (e: RejectedExecutionException) {
        return null
    }
    handler.postDelayed({
        if (!future.isDone && !future.isCancelled) {
            future.cancel(true)
            onTimeout.run()
        }
    }, (timeoutMillis * 0.95).toLong())
    return future
}

/** The EPUB upload of the view model, in the form the picker's result calls it. */
val EpubViewModel.epubUpload get() = EpubUpload(this)

class EpubUpload(private val viewModel: EpubViewModel) {
    /** Uploads the file under its name; the book it becomes comes with the next sync. */
    suspend fun execute(fileName: String, file: ContentUriRequestBody) = coroutineScope {
        EpubUploadAction(viewModel, fileName, file).uploadEpub(this)
    }
}
