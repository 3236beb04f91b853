package handlers

import android.view.View
import androidx.fragment.app.Fragment

// Kind 2, the subscription screen's back button: a back press through the activity's dispatcher.
class PageClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
