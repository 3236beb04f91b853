package app.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * View binding of fragment_remote_update (RemoteUpdateFragment). The update observer names the
 * same views progress, title (the label) and subtitle (the state action).
 */
class RemoteUpdateBinding(
    val root: LinearLayoutCompat,
    val btnBack: AppCompatImageView,
    val progressIndicator: CircularProgressIndicator,
    val txtDevice: AppCompatTextView,
    val btnLabel: AppCompatTextView,
    val txtStateAction: AppCompatTextView
) {
    val progress get() = progressIndicator
    val title get() = btnLabel
    val subtitle get() = txtStateAction
}
