/*
 * Runs the user-book sync as a JobService that HomeActivity schedules periodically. onStartJob
 * returns true to keep the job open and runs the sync on Dispatchers.IO inside the app scope. It
 * then calls jobFinished without asking for a reschedule.
 */
package com.ixdebex

import android.app.job.JobParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import app.di.SyncJobServiceBase
import app.readables.repo.SyncRepository
import app.readables.repo.syncUserBooks
import app.session.ApplicationScopes
import app.session.logTag
import javax.inject.Inject

class SyncJob : SyncJobServiceBase() {

    @Inject
    lateinit var repository: SyncRepository

    override fun onNetworkChanged(params: JobParameters) {
        super.onNetworkChanged(params)
        logTag(this)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        logTag(this)

        ApplicationScopes.appScope.launch {
            val repository = this@SyncJob.repository
            withContext(Dispatchers.IO) {
                repository.syncUserBooks(this)
            }
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(p0: JobParameters): Boolean {
        logTag(this)
        return true
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        /**
         * HomeActivity uses these values: a 30-day period, a 12-hour flex window at the end of
         * each period, and a one-day initial backoff for exponential retries.
         */
        val PERIOD_MILLIS = TimeUnit.DAYS.toMillis(30L)
        val FLEX_MILLIS = TimeUnit.HOURS.toMillis(12L)
        val BACKOFF_MILLIS = TimeUnit.DAYS.toMillis(1L)
    }

}
