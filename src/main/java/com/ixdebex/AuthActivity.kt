/*
 * Shows the sign-in screen and starts the Google sign-in flow. It passes the resulting ID token to
 * AuthViewModel and mirrors the view model's loading state onto the button and the progress
 * indicator. onCreate builds the binding by hand, wires the button click to onLogin() and starts
 * two collectors in lifecycleScope. A click launches the sign-in intent through signInLauncher,
 * and its result comes back to onLogin(result). That method pulls out the account and calls
 * authenticate, which runs googleAuthCoroutine in the view model's own scope.
 */
package com.ixdebex

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.launch
import app.di.AuthActivityBase
import androidx.lifecycle.viewModelScope
import app.di.AuthObserversCoroutine
import app.session.createSignInClient
import app.ui.AuthBinding
import app.viewmodel.AuthViewModel
import app.viewmodel.googleAuthCoroutine
import kotlin.math.min

class AuthActivity : AuthActivityBase() {

    lateinit var viewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lay the content out behind a transparent status bar
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        viewModel = ViewModelProvider(this)[AuthViewModel::class.java]

        val view = layoutInflater.inflate(R.layout.activity_auth, null, false)
        // Each required view is looked up by ID. A missing view makes onCreate fail at once with
        // the view's resource name, not later with a bare null.
        val signInButton = ViewBindings.findChildViewById<SignInButton>(view, R.id.sign_in_button)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.sign_in_button)
            )
        val progressIndicator = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progress_indicator)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_indicator)
            )
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_terms)
        val layout = view as ConstraintLayout
        binding = AuthBinding().also {
            it.signInButton = signInButton
            it.progressIndicator = progressIndicator
        }
        setContentView(layout)

        // Even out the sign-in button's horizontal padding to the smaller side
        val child = binding.signInButton.getChildAt(0)
        if (child != null) {
            // For example, paddings of 12 on the left and 20 on the right both become 12.
            val padding = min(child.paddingLeft, child.paddingRight)
            child.setPadding(padding, child.paddingTop, padding, child.paddingBottom)
        }

        binding.signInButton.setOnClickListener { onLogin() }

        // This starts only after binding is assigned, because observe() reads binding and reading
        // an unassigned lateinit throws.
        lifecycleScope.launch {
            observe()
        }
        lifecycleScope.launch { AuthObserversCoroutine(this@AuthActivity).observe() }
    }

    lateinit var binding: AuthBinding

    /**
     * The launcher is registered as a property initializer so it is in place before the activity
     * starts, which the Activity Result API requires. Every result, including a cancelled one, is
     * routed to onLogin(result).
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onLogin(result) }

    /** The sign-in screen's launcher, for the sign-in click branch (app.events.MultiClickListener). */
    val googleSignInLauncher get() = signInLauncher


    fun onLogin(result: ActivityResult) {
        // getResult throws ApiException when sign-in produced no account, so authenticate runs
        // only on success.
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            val account = task.getResult(ApiException::class.java)
            authenticate(account.idToken.orEmpty())
        } catch (e: ApiException) {
            // Sign-in failed or was cancelled; the user stays on this screen
        }
    }

    fun onLogin() {
        signInLauncher.launch(createSignInClient(this).signInIntent)
    }

    private suspend fun observe() {
        // Each true disables the button and shows the spinner, and each false reverses both. This
        // keeps the button from starting a second sign-in while loading is true.
        viewModel.loading.collect {
            if (it) {
                binding.signInButton.isEnabled = false
                binding.progressIndicator.visibility = View.VISIBLE
            } else {
                binding.progressIndicator.visibility = View.GONE
                binding.signInButton.isEnabled = true
            }
        }
    }

    private fun authenticate(code: String) {
        // The call is launched in viewModelScope, so it continues across configuration changes
        // that destroy this activity and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.googleAuthCoroutine(code) }
    }


    companion object {
        const val DEFAULT_FLAGS = 0

    }

}
