/*
 * Installs the splash screen by applying the activity's theme and registering a
 * SplashHierarchyListener on the decor view. That listener unregisters itself once the splash view
 * appears.
 */
package splash

import android.util.TypedValue
import android.view.ViewGroup
import com.ixdebex.InitActivity

class SplashScreenInstaller(activity: InitActivity) : SplashScreenImpl(activity) {

    private val listener: SplashHierarchyListener =
        SplashHierarchyListener(this, activity)

    override fun install() {
        (activity as InitActivity)
            .apply {
                applyTheme(theme, TypedValue())
            }
            .window.decorView
            .let { it as ViewGroup }
            .apply {
                setOnHierarchyChangeListener(listener)
            }
    }
}
