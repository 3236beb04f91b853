package app.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.ixdebex.ui.RoundedConstraintLayout

/**
 * View binding of an integration item: the rounded card with its icon, title and subtitle.
 */
class TagDao(
    val root: RoundedConstraintLayout,
    val icon: AppCompatImageView,
    val title: AppCompatTextView,
    val subtitle: AppCompatTextView,
)
