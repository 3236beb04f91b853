/*
 * Binds selda_ren_name_update. The root is cast to LinearLayoutCompat, and each child is fetched
 * with findViewById and !!, so a missing id throws NullPointerException at construction.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixdebex.R

/** View binding of the board-name dialog's layout (selda_ren_name_update). */
class SeldaRenNameUpdateBinding(val root: LinearLayoutCompat) {
    /**
     * Lookups run in declaration order, so nameLayout failing stops every later one.
     */
    val nameLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.nameLayout)!!
    val nameInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.nameInput)!!
    val loadingIndicator: CircularProgressIndicator = root.findViewById<CircularProgressIndicator>(R.id.loadingIndicator)!!
    val btnSubmit: MaterialButton = root.findViewById<MaterialButton>(R.id.btnSubmit)!!
    val btnCancel: MaterialButton = root.findViewById<MaterialButton>(R.id.btnCancel)!!

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater. With true, it returns parent, so bind
         * then casts parent rather than the dialog root. With false, bind gets the inflated root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SeldaRenNameUpdateBinding =
            bind(inflater.inflate(R.layout.selda_ren_name_update, parent, attachToParent))

        fun bind(view: View) = SeldaRenNameUpdateBinding(view as LinearLayoutCompat)
    }
}
