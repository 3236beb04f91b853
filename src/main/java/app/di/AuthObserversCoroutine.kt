/*
 * Connects an AuthActivity's view model flows to UI effects: success opens HomeActivity in a fresh
 * task, loading swaps the progress indicator and sign-in button, and errors raise a toast and a
 * debug log. observe suspends inside repeatOnLifecycle, which cancels the three collectors when
 * the activity stops and restarts them when it starts again.
 */
package app.di

import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.session.logTag
import com.ixdebex.AuthActivity
import com.ixdebex.HomeActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AuthObserversCoroutine(private val activity: AuthActivity) {

    suspend fun observe() {
        with(activity) {
            // Collects the view model's flows while the activity is at least started
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own launched collector so a busy flow never blocks the
                // others.
                launch {
                    viewModel.successes.collectLatest {
                        // CLEAR_TASK together with NEW_TASK clears the existing task, so going
                        // back does not return to the auth screen.
                        startActivity(
                            Intent(this@with, HomeActivity::class.java).setFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    }
                }

                launch {
                    viewModel.loading
                        .collectLatest {
                            // Both views always take opposite visibilities, so only one is shown
                            // at a time.
                            binding.progressIndicator.visibility = if (it) View.VISIBLE else View.GONE
                            binding.signInButton.visibility = if (it) View.GONE else View.VISIBLE
                        }
                }

                launch {
                    viewModel.errors.collectLatest { error ->
                        with("Authentication error ${error.message}") {
                            // Inside this with block, this is the message string, which the toast
                            // and the log share.
                            Toast.makeText(activity, this, Toast.LENGTH_SHORT).show()
                            Log.d(activity.logTag(), this)
                        }
                    }
                }
            }
        }
    }
}
