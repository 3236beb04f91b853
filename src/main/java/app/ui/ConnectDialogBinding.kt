/*
 * Binds connect_dialog. bind casts each findViewById result to its widget type, and the getters
 * below give extra names that read the same constructor fields. The getters hold no state of their
 * own, so a change made through one name shows under every name for that view.
 */
package app.ui

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixdebex.R

// View binding of the Wi-Fi connect dialog (layout connect_dialog). Some views are used under two
// names: the typed network name (ssidManual, editNetworkName), the password field's layout
// (passwordInputLayout, layoutPassword), the status text (message, txtStatus) and the connect
// button (connectButton, button).
class ConnectDialogBinding(
    val root: LinearLayoutCompat,
    val icon: AppCompatImageView,
    val ssid: AppCompatTextView,
    val layoutSsid: TextInputLayout,
    val ssidManual: TextInputEditText,
    val passwordInputLayout: TextInputLayout,
    val password: TextInputEditText,
    val message: AppCompatTextView,
    val progress: CircularProgressIndicator,
    val connectButton: MaterialButton,
    val cancelButton: MaterialButton
) {
    /**
     * Typed as plain EditText. editSsid below returns the same field, so ssidManual has three
     * names.
     */
    val editNetworkName: EditText get() = ssidManual
    val layoutPassword get() = passwordInputLayout
    val txtStatus get() = message
    val button get() = connectButton
    /**
     * Same field as editNetworkName. Only the declared type is narrowed, not the object.
     */
    val editSsid: EditText get() = ssidManual
    val editPassword: EditText get() = password

    companion object {
        /**
         * There is no inflate here, so the caller inflates and passes the root. A missing id makes
         * findViewById return null, and casting that null to a non-null type throws. A root that
         * is not a LinearLayoutCompat throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = ConnectDialogBinding(
            view as LinearLayoutCompat,
            view.findViewById<View>(R.id.icon) as AppCompatImageView,
            view.findViewById<View>(R.id.ssid) as AppCompatTextView,
            view.findViewById<View>(R.id.layoutSsid) as TextInputLayout,
            view.findViewById<View>(R.id.ssidManual) as TextInputEditText,
            view.findViewById<View>(R.id.passwordInputLayout) as TextInputLayout,
            view.findViewById<View>(R.id.password) as TextInputEditText,
            view.findViewById<View>(R.id.message) as AppCompatTextView,
            view.findViewById<View>(R.id.progress) as CircularProgressIndicator,
            view.findViewById<View>(R.id.connectButton) as MaterialButton,
            view.findViewById<View>(R.id.cancelButton) as MaterialButton
        )
    }
}
