package app.events

import android.app.Activity
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.network.ContentUriRequestBody
import app.viewmodel.EpubUploadAction
import com.ixdebex.ui.EpubsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The EPUB picker's result (the EPUB branch of EventCallbacks): uploads the picked file. */
class EpubPickedCallback(private val fragment: EpubsFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK with a data URI starts an upload; anything else is dropped without notice.
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        val resolver = fragment.requireContext().contentResolver
        // A null cursor or a null display name falls back to "Unknown.epub".
        val filename: String = resolver.query(uri, null, null, null, null)?.use {
            it.moveToFirst()
            val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.isNull(columnIndex)) null else it.getString(columnIndex)
        } ?: "Unknown.epub"
        val vm = fragment.viewModel
        // Launched in viewModelScope, so the upload is cancelled with the view model rather than
        // with the fragment view.
        vm.viewModelScope.launch(Dispatchers.IO) {
            EpubUploadAction(vm, filename, ContentUriRequestBody(resolver, uri)).uploadEpub(this)
        }
    }
}
