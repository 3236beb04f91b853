/*
 * Shows the reader-flag toast in the fragment's context, passing the show flag fixed at
 * construction.
 */
package app.events

import app.util.ViewHelpers
import android.view.View
import com.ixdebex.ui.ReadableFragment

class ReadableClickListener(val fragment: ReadableFragment, val show: Boolean) : View.OnClickListener{
    override fun onClick(v: View) {
        ViewHelpers.showReaderFlagToast(fragment.requireContext(), show)
    }
}
