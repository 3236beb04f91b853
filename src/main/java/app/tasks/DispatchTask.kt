package app.tasks

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.scheduler.TaskRunner
import com.google.firebase.messaging.FirebaseMessaging
import completion.CompletionSource
import concurrent.ObservableFuture
import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface
import messagingsupport.SenderMetadata
import scheduling.TaskEntry

/**
 * Runs one of several actions chosen by kind: 0 completes a ConstraintTrackingWorker, 1 deletes a
 * messaging token, 2 passes a map to the help center interface, and any other value runs the next
 * child of a queue.
 */
class DispatchTask(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                @Suppress("UNCHECKED_CAST")
                val future = argument as ObservableFuture<ListenableWorker.Result>
                // If worker.i was set while the delegate ran, Retry replaces the delegate's
                // result. Otherwise worker.future mirrors the delegate's future.
                synchronized(worker.h) {
                    if (worker.i) {
                        worker.future.set(ListenableWorker.Result.Retry())
                    } else {
                        worker.future.setFuture(future)
                    }
                }
            }
            1 -> {
                val task = argument as CompletionSource
                val messagingStore = FirebaseMessaging.m
                val firebaseMessaging = target as FirebaseMessaging
                // Any exception, including one from getSenderId, fails the task instead of
                // escaping the executor. On success the task completes with null.
                try {
                    val background = firebaseMessaging.b
                    SenderMetadata.getSenderId(firebaseMessaging.a)
                    background.deleteToken()
                    task.setResult(null)
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            2 -> {
                val args = argument as Map<*, *>
                HelpCenterWebViewInterface.b(target as HelpCenterWebViewInterface, args)
            }
            else -> {
                val childIndex = (target as TaskEntry).child
                (argument as TaskRunner.Queue).runNext(childIndex)
            }
        }
    }
}
