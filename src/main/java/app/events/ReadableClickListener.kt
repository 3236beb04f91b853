package app.events

import B3.a_2
import android.view.View
import com.ixdebex.ui.ReadableFragment

class ReadableClickListener(val fragment: ReadableFragment, val show: Boolean) : View.OnClickListener{
    override fun onClick(v: View) {
        // requireContext() throws if the fragment is not attached when clicked.
        a_2.H(fragment.requireContext(), show)
    }
}
