/*
 * Starts archiveArticles when the confirmation dialog's positive button is pressed; dialog and
 * which are ignored.
 */
package app.navigation

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.ixdebex.ui.tabs.LibraryFragment
import kotlinx.coroutines.launch

class ArchiveArticlesListener(private val fragment: LibraryFragment) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
         val viewModel = fragment.viewModel
         // Running in viewModelScope means closing the dialog does not cancel the work.
         viewModel.viewModelScope.launch { viewModel.archiveArticles() }
    }
}
