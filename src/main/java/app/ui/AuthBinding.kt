/*
 * Holds the sign-in button and progress indicator; reading either before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package app.ui

import com.google.android.gms.common.SignInButton
import com.google.android.material.progressindicator.CircularProgressIndicator

// View binding of AuthActivity's layout.
class AuthBinding {
    lateinit var signInButton: SignInButton
    lateinit var progressIndicator: CircularProgressIndicator

    /**
     * Empty, but it gives ButtonItemBinding.kt a receiver for its bind extension.
     */
    companion object
}
