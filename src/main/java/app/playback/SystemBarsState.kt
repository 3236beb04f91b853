/*
 * Builds a remembered controller for the system bars of the window that hosts the current Compose
 * view, and offers a scrim that darkens bar colors. The window is a dialog's own window if there
 * is one, otherwise the enclosing activity's window, or null.
 */
package app.playback

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

object SystemBarsState{

    @Composable
    fun rememberSystemBarsController() : WindowSystemBarController {
        val view = LocalView.current
        // Dialogs provide their own window; otherwise walk the context chain up to the activity.
        val window = (view.parent as? DialogWindowProvider)?.window ?: run {
            LocalView.current.context.let { context ->
                var ctx = context
                while (ctx is ContextWrapper) {
                    // The return@run leaves the lookup as soon as an Activity is found. The loop
                    // stops at the first context that is not a ContextWrapper.
                    if (ctx is Activity) return@run ctx.window
                    ctx = ctx.baseContext
                }
            }
            null
        }

            // The remember is keyed on both view and window, so a new controller is built only
            // when either of them changes.
            return remember(view, window) { WindowSystemBarController(view, window)}
    }

    val defaultScrim = Color(0.0f, 0.0f, 0.0f, 0.3f, ColorSpaces.Srgb)
    /**
     * The scrim is composited over the given color as 30% black. For example, opaque white becomes
     * an opaque gray with each channel at 0.7.
     */
    val scrimBlender: (Color) -> Color = { color -> defaultScrim.compositeOver(color) }
}
