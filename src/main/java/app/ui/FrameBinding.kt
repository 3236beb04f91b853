package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

// View binding of the plain frame item layout.
class FrameBinding(val root: FrameLayout) {

    companion object {
        @JvmStatic
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup?
        ): FrameBinding {
            // The view is inflated without attaching it, so the caller must add it to parent.
            val view = inflater.inflate(2131558595, parent, false)
                ?: throw NullPointerException("rootView")
            return FrameBinding(view as FrameLayout)
        }
    }
}
