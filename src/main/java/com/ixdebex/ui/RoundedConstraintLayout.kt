/*
 * A ConstraintLayout that sets a rounded background drawable and clips its children to that
 * background's outline, so the content corners follow the rounding.
 */
package com.ixdebex.ui

import com.ixdebex.R
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout

class RoundedConstraintLayout constructor(
    context: Context,
    set: AttributeSet?
) : ConstraintLayout(context, set, 0) {

    init {
        // Children are clipped to the outline of the rounded background
        clipToOutline = true
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_background)
    }
}
