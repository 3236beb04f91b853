package app.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixdebex.R

// View binding of the button row layout (item_button); the menu adapter binds it as AuthBinding.bind.
class ButtonItemBinding(val root: FrameLayout, val text: AppCompatTextView)

fun AuthBinding.Companion.bind(view: View) = ButtonItemBinding(view as FrameLayout, view.requireView(R.id.text))
