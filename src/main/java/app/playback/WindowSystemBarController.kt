/*
 * Applies navigation bar and status bar colors and icon lightness to a window through a
 * WindowInsetsHelper, under the PlaybackSeeker method names. When no window is found, color
 * changes and helper calls are skipped. The contrast flag, however, is still passed to a null-safe
 * call.
 */
package app.playback

import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import insets.WindowInsetsHelper

class WindowSystemBarController(
    val view: View,
    val window: Window?,
) : PlaybackSeeker{

    /**
     * This is null exactly when window is null. Every later helper call goes through a null check,
     * so a controller without a window does nothing.
     */
    val insetsController = if (window != null) WindowInsetsHelper(view, window) else null

    override fun setScrubbing(scrubbing: Boolean) {
        insetsController?.let { it.controller.setStatusBarVisibility(scrubbing) }
    }

    override fun seekToWithCallback(
        colorValue: Long,
        isLightContent: Boolean,
        enforceContrast: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        // The Long is reinterpreted bit for bit as Compose's packed ULong color value, not as an
        // ARGB int.
        val color = Color(colorValue.toULong())
        insetsController?.let { it.controller.setLightNavigationBars(isLightContent) }
        // The isNavigationBarContrastEnforced property exists only from API 29 (Q). On older
        // devices the flag is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) window?.isNavigationBarContrastEnforced = enforceContrast
        if (window != null) {
            // If light content is requested but the light-icon style can't be set, the color goes
            // through the transform instead. SystemBarsState.scrimBlender is one such transform.
            val navColor = if (isLightContent && (insetsController == null || !insetsController.controller.canSetLightNavigationBar())) {
                transformColorForLightContent.invoke(color)
            } else {
                color
            }
            window.navigationBarColor = navColor.toArgb()
        }
    }

    override fun seekTo(
        colorValue: Long,
        isLightContent: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        val color = Color(colorValue.toULong())
        // Status bar visibility is set from isLightContent through setScrubbing before the color
        // is chosen.
        setScrubbing(isLightContent)
        if (window != null) {
            val newColor = if (isLightContent && (insetsController == null || !insetsController.controller.canSetLightStatusBar())) {
                transformColorForLightContent.invoke(color)
            } else {
                color
            }
            window.statusBarColor = newColor.toArgb()
        }
    }
}
