/*
 * Routes a click to one of several actions by integer code, casting the untyped target to the type
 * that code expects. The actions cover back navigation, the next step of glasses pairing, opening
 * a name dialog, expanding store text, the help article back arrow, toggling password visibility
 * and Google sign-in. The sign-in branch first reuses a cached ID token by launching
 * GoogleAuthCoroutine and returning early. Only when no token is cached does it build a sign-in
 * intent from the client and hand it to the activity's launcher.
 */
package app.events

import app.session.SignInIntents
import app.session.SignInStore
import app.textfield.PasswordToggleEndIcon
import kotlinx.coroutines.launch
import androidx.navigation.fragment.NavHostFragment
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.onboarding.nav.ActionNavigatePairingCompleteToWifiSetup
import app.seldaren.consent.ConsentBottomSheetFragment
import app.seldaren.consent.SeldaRenNameUpdateFragmentDialog
import app.session.createSignInClient
import app.session.hideView
import app.session.logTag
import app.session.showIndicator
import app.session.showView
import app.viewmodel.BindToUser
import app.viewmodel.GoogleAuthCoroutine
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ixdebex.AuthActivity
import com.ixdebex.R
import com.ixdebex.ui.ReadableFragment
import com.ixdebex.ui.onboading.PairGlassesFragment
import com.ixdebex.ui.store.StoreSubscriptionFragment
import io.intercom.android.sdk.helpcenter.articles.ArticleFragment

/**
 * target is Any because the branches cover fragments, PasswordToggleEndIcon and AuthActivity. Every unmatched
 * action falls to the AuthActivity branch.
 */
class MultiClickListener(val target: Any, val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> (target as ReadableFragment).let {
                it.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> (target as PairGlassesFragment).let {
                // Three states are checked in order: paired navigates on, a connection attempt
                // without pairing binds to the user, and neither starts the waiting UI.
                if (it.glassesPaired.get()) {
                    val directions: androidx.navigation.NavDirections =
                        if (it.navArgs.isOnboarding || it.navArgs.isAnotherReader) {
                            ActionNavigatePairingCompleteToWifiSetup(
                                it.navArgs.isOnboarding,
                                it.navArgs.isAnotherReader
                            )
                        } else {
                            androidx.navigation.ActionOnlyNavDirections(R.id.action_newsletters)
                        }
                    NavHostFragment.findNavController(target as PairGlassesFragment)
                        .navigate(directions)

                } else if (it.connectionAttempted.get()) {
                    val viewModel = it.viewModel
                    viewModel.viewModelScope.launch(block = BindToUser(viewModel, null))

                } else {
                    // Marks the video prepared and swaps the image and text containers for a
                    // progress indicator.
                    it.videoPrepared.set(true)
                    hideView(it.binding.imageContainer)
                    hideView(it.binding.textContainer)
                    showIndicator(it.binding.progress)
                }
            }
            2 -> (target as ConsentBottomSheetFragment).let {
                // The dialog is tagged with its class name in the child fragment manager.
                SeldaRenNameUpdateFragmentDialog().show(
                    it.childFragmentManager, SeldaRenNameUpdateFragmentDialog::class.java.name
                )
            }
            3 -> (target as StoreSubscriptionFragment).let {
                // Reveals the longer text in place of the "tell me more" prompt.
                hideView(it.binding.txtTellMeMore)
                showView(it.binding.txtMoreAbout)
            }
            4 -> ArticleFragment.onBackArrowClick(target as ArticleFragment, v)
            5 -> (target as PasswordToggleEndIcon).let {
                val editText: EditText? = it.editText
                // With no field, nothing changes and refreshIconState() is not called.
                val passwordField = editText ?: return@let
                // selectionEnd is -1 when there is no selection, so the cursor is restored after
                // the switch only when the value is 0 or more.
                val selection = editText.selectionEnd
                // Hidden text becomes visible by clearing the method; otherwise the password
                // transformation is applied again.
                if (editText.transformationMethod is PasswordTransformationMethod) {
                    passwordField.transformationMethod = null
                } else {
                    passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (selection >= 0) {
                    passwordField.setSelection(selection)
                }
                it.refreshIconState()
            }
            else -> (target as AuthActivity).let {
                // The stored account is read while holding the store's lock; a null account yields
                // a null token.
                val googleAccount = SignInStore.getInstance(it)
                val googleSignInAccount =
                    synchronized(googleAccount) { googleAccount.account as GoogleSignInAccount? }?.idToken
                if (googleSignInAccount != null) {
                    Log.d(logTag(it), "googleSignIn already has token. Skipping auth")
                    val viewModel = it.viewModel
                    viewModel.viewModelScope.launch(block = GoogleAuthCoroutine(viewModel, googleSignInAccount, null))
                    // Returning here ends onClick, so no sign-in intent is built.
                    return
                }
                Log.d(logTag(it), "launching googleSignIn for token")
                val client = createSignInClient(it)
                // The value returned by c() minus one selects the intent; a value of 0 throws
                // before any options are read.
                val implementation = client.c()
                val mode = implementation - 1
                if (implementation == 0) {
                    throw NullPointerException()
                }
                val options = client.apiOptions
                val context = client.applicationContext
                // The sign-in intent depends on the sign-in implementation the client reports
                val signInIntent: Intent
                // Traced: c() returning 3 gives mode 2 and the fallback intent with
                // APPAUTH_SIGN_IN; 4 gives mode 3 and the plain intent; 1 gives mode 0 and the
                // NO_IMPL action.
                if (mode != 2) {
                    if (mode != 3) {
                        val signInOptions = options as GoogleSignInOptions
                        SignInIntents.log.debug("getNoImplementationSignInIntent()")
                        signInIntent = SignInIntents.signInIntent(context, signInOptions)
                        signInIntent.action = "com.google.android.gms.auth.NO_IMPL"
                    } else {
                        signInIntent = SignInIntents.signInIntent(context, options as GoogleSignInOptions)
                    }
                } else {
                    val signInOptions = options as GoogleSignInOptions
                    SignInIntents.log.debug("getFallbackSignInIntent()")
                    signInIntent = SignInIntents.signInIntent(context, signInOptions)
                    signInIntent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                }
                // The sign-in result is delivered to the callback registered with this launcher.
                it.googleSignInLauncher.launch(signInIntent)
            }
        }
    }
}
