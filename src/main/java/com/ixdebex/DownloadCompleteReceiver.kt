/*
 * Turns DownloadManager completion broadcasts into true or false events on a process-wide
 * SharedFlow. The value is true only when the download's stored status is STATUS_SUCCESSFUL.
 * onReceive moves the work into ApplicationScopes.appScope, queries the download by the ID in the
 * broadcast, reads its status column and emits the outcome. An unknown status counts as failure
 * and is also logged to Crashlytics.
 */
package com.ixdebex

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.session.ApplicationScopes
import app.session.logDebug
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class DownloadCompleteReceiver: BroadcastReceiver() {
    companion object {
        /**
         * This flow has no replay and no buffer. emit waits until current subscribers take the
         * value, and a value emitted while nobody collects is dropped. Readers should collect
         * completionEvents.
         */
        val completionFlow = MutableSharedFlow<Boolean>()
        val completionEvents: SharedFlow<Boolean> = completionFlow.asSharedFlow()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        ApplicationScopes.appScope.launch {
            if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor: Cursor = context.getSystemService(DownloadManager::class.java)!!.query(query)
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // The status falls back to "Unknown" when the column is absent or no row matches,
                // and that value then takes the failure branch.
                val status = if (columnIndex >= 0 && cursor.count > 0) {
                    cursor.getInt(columnIndex).toString()
                } else {
                    "Unknown"
                }
                cursor.close()
                if (status == DownloadManager.STATUS_SUCCESSFUL.toString()) {
                    completionFlow.emit(true)
                    logDebug("download state for id $downloadId = completed")
                } else {
                    completionFlow.emit(false)
                    logDebug("download state for id $downloadId = failed or unknown")
                    FirebaseCrashlytics.getInstance().log("Failed to download PT firmware")
                }
            }
        }

    }



}
