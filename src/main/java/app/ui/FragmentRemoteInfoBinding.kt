package app.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * View binding of fragment_remote_info (RemoteInfoFragment). The observers name the same views by
 * their content: titleText the battery percentage and versionText the current version (both
 * shown once loaded), loadingText the latest version, progressTwo the update-available mark,
 * statusText/subtitleText the status title and description, secondaryButton the update button and
 * primaryButton the unpair button.
 */
class FragmentRemoteInfoBinding(
    val root: LinearLayoutCompat,
    val primaryButton: MaterialButton,
    val secondaryButton: MaterialButton,
    val icon: AppCompatImageView,
    val progressOne: CircularProgressIndicator,
    val progressTwo: CircularProgressIndicator,
    val progressThree: CircularProgressIndicator,
    val titleText: AppCompatTextView,
    val subtitleText: AppCompatTextView,
    val statusText: AppCompatTextView,
    val loadingText: AppCompatTextView,
    val versionText: AppCompatTextView
) {
    val txtPercentage get() = titleText
    val txtCurrentVersion get() = versionText
    val txtLatestVersion get() = loadingText
    val updateAvailableView get() = progressTwo
    val txtStatusTitle get() = statusText
    val txtStatusDescription get() = subtitleText
    val btnUpdate get() = secondaryButton
    val btnUnpairRemote get() = primaryButton
}
