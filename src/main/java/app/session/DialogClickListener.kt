/*
 * Adapts a plain action into a dialog click listener that ignores the dialog and the button.
 */
package app.session

import android.content.DialogInterface

fun DialogClickListener(action: () -> Unit) = object : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        action()
    }
}
