package process

import android.app.ActivityManager
import android.content.Context

object ProcessUtils {

    /**
     * Creates a [ProcessInfo] instance for the given process parameters.
     */
    fun createProcessInfo(
        processName: String,
        pid: Int,
        importance: Int = 0
    ): ProcessInfo = ProcessInfo.Builder().apply {
        name = processName
        this.pid = pid
        this.importance = importance
        isCurrent = false
    }.build()

    /**
     * Returns a list of all running application processes that share the same UID
     * as the current application process.
     *
     * @param context Application context used to query the ActivityManager.
     * @return List of processes with the same UID as the current process.
     */
    fun getSameUidProcesses(context: Context): List<ProcessInfo> {
        val applicationUid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        // A null runningAppProcesses is treated as empty, and null entries are dropped before
        // filtering by uid.
        return (activityManager?.runningAppProcesses ?: emptyList())
            .filterNotNull()
            .filter { runningProcess ->
                runningProcess.uid == applicationUid
            }
            .map { runningProcess ->
                ProcessInfo.Builder().apply {
                    // A same-uid process without a name aborts the whole call with
                    // NullPointerException instead of being skipped.
                    name = runningProcess.processName
                        ?: throw NullPointerException("Null processName")
                    pid = runningProcess.pid
                    importance = runningProcess.importance
                    // The current process is identified by name, not pid. Every entry whose name
                    // equals applicationInfo.processName is marked current.
                    isCurrent = runningProcess.processName == currentProcessName
                }.build()
            }
    }
}
