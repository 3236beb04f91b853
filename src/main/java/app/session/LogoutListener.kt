/*
 * After Google sign-out finishes, clears the local session and restarts the app at InitActivity.
 */
package app.session

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ixdebex.InitActivity
import app.fcm.FcmManager
import app.prefs.PrefsManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class LogoutListener(
    private val host: FragmentActivity,
    private val prefsManager: PrefsManager,
    private val fcmManager: FcmManager
) : OnCompleteListener<Void> {

    /**
     * The task's result is not checked, so local logout runs even if sign-out failed.
     */
    override fun onComplete(task: Task<Void>) {
        SessionHelper.logout(host, prefsManager, fcmManager)
        host.startActivity(Intent(host, InitActivity::class.java).apply {
            // Clearing the task leaves no signed-in screen to return to with back.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }
}
