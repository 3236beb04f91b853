package app.callbacks

import androidx.activity.result.ActivityResultCallback
import app.exoplayer.FlacStreamMetadata
import app.exoplayer.SeekTimestampConverter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import app.events.PermissionActivity

class ValueCallback(val owner: Any?, val kind: Int) : ActivityResultCallback<Map<String, Boolean>>, com.google.android.gms.tasks.Continuation<Any?, Any?>,
    SeekTimestampConverter {

    override fun onActivityResult(result: Map<String, Boolean>) {
        val permissions = result as Map<*, *>
        val permissionOwner = owner as PermissionActivity
        // Only denied entries are collected, and a single false value means onPermissionsDenied.
        // An empty map counts as granted.
        val denied = LinkedHashMap<Any?, Any?>()
        for (entry in permissions.entries) {
            if (!(entry.value as Boolean)) {
                denied[entry.key] = entry.value
            }
        }
        if (!denied.isEmpty()) {
            permissionOwner.onPermissionsDenied()
        } else {
            permissionOwner.onPermissionsGranted()
        }
    }

    override fun timeUsToTargetTime(time: Long): Long {
        val metadata = owner as FlacStreamMetadata
        // Multiplying before dividing keeps precision, but time * sampleRate must fit in a Long. For
        // example, sampleRate = 30 and time = 2,000,000 gives 60, which is passed to Util.constrainValue with bounds 0
        // and totalSamples - 1.
        return androidx.media3.common.util.Util.constrainValue(time * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = owner as TaskCompletionSource<Any?>
        // Same forwarding as the other task callbacks, but through setResult and setException on source.
        if (successful) {
            source.setResult(task.result)
        } else if (task.exception != null) {
            source.setException(task.exception!!)
        }
        return null
    }
}
