/*
 * A FrameLayout that draws circle_background behind its children and clips them to that drawable's
 * outline, so only the part inside that shape shows.
 */
package com.ixdebex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.ixdebex.R

class CircleVideoViewLayout(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs, 0) {

    init {
        // Children are clipped to the outline of the background drawable.
        clipToOutline = true
        outlineProvider = ViewOutlineProvider.BACKGROUND
        background = AppCompatResources.getDrawable(context, R.drawable.circle_background)
    }

}
