/*
 * Watches the activity's decor view for child additions. When a SplashScreenView is added, it
 * clears the decor view's hierarchy listener, so only the first splash view is handled. Children
 * of other types are ignored.
 */
package splash

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.OnHierarchyChangeListener
import android.view.WindowInsets
import android.window.SplashScreenView
import com.ixdebex.InitActivity

class SplashHierarchyListener(
    private val controller: SplashScreenInstaller,
    private val activity: InitActivity
) : OnHierarchyChangeListener {

    override fun onChildViewAdded(
        parent: View?,
        child: View?
    ) {
        if (child is SplashScreenView) {
            val insets = WindowInsets.Builder().build()
            val rect = Rect(Int.MIN_VALUE, Int.MIN_VALUE, Int.MAX_VALUE, Int.MAX_VALUE)
            // The result of this inset check is not used.
            if (insets === child.rootView.computeSystemWindowInsets(insets, rect)) {
                rect.isEmpty
            }
            // Clearing the decor view's listener ends all further callbacks, including this one.
            activity.window.decorView
                .let { it as ViewGroup }
                .let { decor ->
                    decor.setOnHierarchyChangeListener(null)
                }
        }
    }

    /**
     * Removals need no handling.
     */
    override fun onChildViewRemoved(
        parent: View?,
        child: View?
    ) {
    }
}
