package R5

import android.content.Context
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Material alert dialog builder under short names: c message, f positive button, e create. */
class b_2(context: Context, overrideThemeResId: Int) : MaterialAlertDialogBuilder(context, overrideThemeResId) {
    fun c(messageId: Int) = apply { setMessage(messageId) }

    fun f(textId: Int, listener: DialogInterface.OnClickListener) = apply { setPositiveButton(textId, listener) }

    fun e() = create()
}
