package app.tasks

import android.text.TextUtils
import android.util.Log
import androidx.activity.j_2
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.material.timepicker.e_2
import com.google.android.material.timepicker.n_2
import common.Lists
import common.ProcessLock
import constraints.ConstraintTracker
import futures.BaseFuture
import installid.InstallationException
import installid.InstallationService
import java.io.IOException
import persistence.InstallationStore.RegistrationStatus
import widget.StateController
import workimpl.WorkRuntime
import worklog.WorkLogger

/**
 * Runs one of several actions chosen by kind: 0 drives a ConstraintTrackingWorker, 1 refreshes an
 * installation entry, 2 and 3 forward to target, and any other value sets state 2 on a
 * StateController. target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                // A cancelled future is left alone, so the delegate is never started after
                // cancellation.
                if (worker.future.value is BaseFuture.Cancellation) return
                val delegateClassName = worker.inputData.a["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] as? String
                val logger = WorkLogger.get()
                // Null and empty class names are handled the same way: the work fails and is not
                // retried.
                if (delegateClassName.isNullOrEmpty()) {
                    logger.error(ConstraintTags.TAG, "No worker to delegate to.")
                    worker.future.set(ListenableWorker.Result.Failure())
                } else {
                    worker.delegate = worker.workerFactory.a(worker.applicationContext, delegateClassName, worker.g)
                    if (worker.delegate == null) {
                        logger.debug(ConstraintTags.TAG, "No worker to delegate to.")
                        worker.future.set(ListenableWorker.Result.Failure())
                    } else {
                        val workManager = WorkRuntime.getInstance(worker.applicationContext)
                        val workSpec = workManager.database.workSpecDao().getWorkSpec(worker.id.toString())
                        // Without a stored work spec there are no constraints to check, so the
                        // work fails and is not retried.
                        if (workSpec == null) {
                            worker.future.set(ListenableWorker.Result.Failure())
                        } else {
                            // Constraints are tracked for this single work spec only. The delegate
                            // starts only if they hold at this moment; otherwise a retry is
                            // requested.
                            val tracker = ConstraintTracker(workManager.trackers, worker)
                            tracker.update(Lists.of(workSpec))
                            if (tracker.areConstraintsMet(worker.id.toString())) {
                                logger.debug(ConstraintTags.TAG, "Constraints met for delegate $delegateClassName")
                                try {
                                    val future = worker.delegate!!.startWork()
                                    // DispatchTask kind 0 copies the delegate's result into
                                    // worker.future on the background executor, and may turn it
                                    // into Retry.
                                    future.addListener(DispatchTask(0, worker, future), worker.backgroundExecutor)
                                } catch (throwable: Throwable) {
                                    val errorMessage = "Delegated worker $delegateClassName threw exception in startWork."
                                    // 3 is android.util.Log.DEBUG
                                    if ((logger as WorkLogger.AndroidLogger).minLevel <= 3) {
                                        Log.d(ConstraintTags.TAG, errorMessage, throwable)
                                    }
                                    // This takes the same lock and reads the same flag as
                                    // DispatchTask kind 0, so both paths make the same
                                    // Retry-or-Failure choice.
                                    synchronized(worker.h) {
                                        if (worker.i) {
                                            logger.debug(ConstraintTags.TAG, "Constraints were unmet, Retrying.")
                                            worker.future.set(ListenableWorker.Result.Retry())
                                        } else {
                                            worker.future.set(ListenableWorker.Result.Failure())
                                        }
                                    }
                                }
                            } else {
                                logger.debug(ConstraintTags.TAG, "Constraints not met for delegate $delegateClassName. Requesting retry.")
                                worker.future.set(ListenableWorker.Result.Retry())
                            }
                        }
                    }
                }
            }
            1 -> {
                val installations = target as InstallationService
                // The read holds both the in-process LOCK and the cross-process ProcessLock.
                // acquire may return null, and then only LOCK guards the read.
                val installationEntry = synchronized(InstallationService.LOCK) {
                    val firebaseApp = installations.app
                    firebaseApp.checkNotDeleted()
                    val lock = ProcessLock.acquire(firebaseApp.context)
                    try {
                        installations.store.readEntry()
                    } finally {
                        lock?.release()
                    }
                }
                // Unregistered or failed entries are registered again, and other entries fetch a
                // token only when shouldRefresh allows it. Otherwise nothing is written, reported
                // or notified.
                val processedEntry = try {
                    if (installationEntry.registrationStatus == RegistrationStatus.REGISTER_ERROR || installationEntry.registrationStatus == RegistrationStatus.UNREGISTERED) {
                        installations.registerInstallation(installationEntry)
                    } else if (installations.utils.shouldRefresh(installationEntry)) {
                        installations.fetchAuthToken(installationEntry)
                    } else {
                        return
                    }
                } catch (e: InstallationException) {
                    // A failed step reports the error and leaves the stored entry as it was read.
                    installations.reportError(e)
                    return
                }
                // The write takes the same two locks as the read. Neither lock is held across the
                // registration or token call above.
                synchronized(InstallationService.LOCK) {
                    val firebaseApp = installations.app
                    firebaseApp.checkNotDeleted()
                    val lock = ProcessLock.acquire(firebaseApp.context)
                    try {
                        installations.store.writeEntry(processedEntry)
                    } finally {
                        lock?.release()
                    }
                }
                synchronized(installations) {
                    // Listeners fire only when the fid differs from the one read before
                    // processing. TextUtils.equals treats two nulls as equal.
                    if (installations.idListeners.size != 0 && !TextUtils.equals(installationEntry.fid, processedEntry.fid)) {
                        for (listener in installations.idListeners) {
                            listener.onIdChanged()
                        }
                    }
                }
                // Only a registered entry replaces the cached fid.
                if (processedEntry.registrationStatus == RegistrationStatus.REGISTERED) {
                    val fid = processedEntry.fid
                    synchronized(installations) {
                        installations.cachedFid = fid
                    }
                }
                // A register error reports InstallationException, NOT_GENERATED or
                // ATTEMPT_MIGRATION reports an IOException asking for a retry, and anything else
                // reports success.
                if (processedEntry.registrationStatus == RegistrationStatus.REGISTER_ERROR) {
                    installations.reportError(InstallationException())
                } else if (processedEntry.status == RegistrationStatus.NOT_GENERATED || processedEntry.status == RegistrationStatus.ATTEMPT_MIGRATION) {
                    installations.reportError(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                } else {
                    installations.reportSuccess(processedEntry)
                }
            }
            2 -> {
                j_2.a(target as j_2)
            }
            3 -> {
                val collapseHandler = (target as e_2).E
                // Any other handler type is ignored.
                if (collapseHandler is n_2) {
                    collapseHandler.d()
                }
            }
            else -> {
                (target as StateController).setState(2)
            }
        }
    }
}
