package app.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * View binding of fragment_remote (RemoteFragment). The state observer names the same views by
 * their role: the keys by direction (keyC north, keyD south, keyE west, keyB east, keyA centre,
 * as the key listeners send them), connectingText as the status line, connectingCircle as the
 * progress indicator and txtRetry as the action button.
 */
class FragmentRemoteBinding(
    val root: ConstraintLayout,
    val keyA: AppCompatImageView,
    val keyB: AppCompatImageView,
    val keyC: AppCompatImageView,
    val keyD: AppCompatImageView,
    val keyE: AppCompatImageView,
    val connectingCircle: CircularProgressIndicator,
    val icon: AppCompatImageView,
    val connectingText: AppCompatTextView,
    val txtRetry: AppCompatTextView
) {
    val statusText get() = connectingText
    val progressIndicator get() = connectingCircle
    val actionButton get() = txtRetry
    val retryAction get() = icon
    val centerButton get() = keyA
    val northButton get() = keyC
    val southButton get() = keyD
    val westButton get() = keyE
    val eastButton get() = keyB
}
