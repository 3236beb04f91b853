/*
 * Binds the completed screen's root and button. inflate inflates detached so that bind's cast gets
 * the layout root, then adds it to the parent only when asked.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.ixdebex.R

// View binding of the Wi-Fi setup completed screen (layout wifi_setup_completed).
class WifiSetupCompletedBinding(val root: LinearLayoutCompat, val button: MaterialButton) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WifiSetupCompletedBinding {
            val view = inflater.inflate(R.layout.wifi_setup_completed, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The casts throw if the root isn't a LinearLayoutCompat or no view has the button id.
         */
        @JvmStatic
        fun bind(view: View) =
            WifiSetupCompletedBinding(view as LinearLayoutCompat, view.findViewById<View>(R.id.button) as MaterialButton)
    }
}
