package splash

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue

/**
 * The splash-screen step of an activity: install() hands the activity over to the theme that its
 * current theme names as postSplashScreenTheme.
 */
open class SplashScreenImpl(val activity: Activity) {

    open fun install() {
        applyTheme(activity.theme, TypedValue())
    }

    fun applyTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        if (currentTheme.resolveAttribute(androidx.core.splashscreen.R.attr.postSplashScreenTheme, typedValue, true) &&
            typedValue.resourceId != 0) {
            activity.setTheme(typedValue.resourceId)
        }
    }
}
