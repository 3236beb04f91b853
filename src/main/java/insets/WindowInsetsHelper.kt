package insets

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The system bars' appearance controller of a window. */
class WindowInsetsHelper(view: View, window: Window) {
    val controller = Controller(WindowCompat.getInsetsController(window, view))

    class Controller(private val insets: WindowInsetsControllerCompat) {
        /** Dark status-bar icons (for light content) or light ones. */
        fun setStatusBarVisibility(light: Boolean) {
            insets.isAppearanceLightStatusBars = light
        }

        fun setLightNavigationBars(light: Boolean) {
            insets.isAppearanceLightNavigationBars = light
        }

        /** Whether dark status-bar icons are in force, i.e. the window could take them. */
        fun canSetLightStatusBar() = insets.isAppearanceLightStatusBars

        fun canSetLightNavigationBar() = insets.isAppearanceLightNavigationBars
    }
}
