package app.events

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.onboarding.nav.PairGlassesFragmentArgs
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ixdebex.AuthActivity

// The library and screen members the merged click listener (MultiClickListener) calls, under its names.

/** The account's ID token. */
val GoogleSignInAccount.i: String? get() = idToken

/**
 * Which sign-in the client can run: 4 is Play services' own (it needs Play services 12.4.51 or later), 3 the
 * fallback sign-in where Play services are missing or too old.
 */
fun GoogleSignInClient.c(): Int =
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext, 12451000) ==
        ConnectionResult.SUCCESS
    ) 4 else 3

/** The client's sign-in options. */
val GoogleSignInClient.d: GoogleSignInOptions get() = apiOptions

/** The client's context. */
val GoogleSignInClient.a: Context get() = applicationContext

/** The launcher of the sign-in screen, whose result signs the user in. */
val AuthActivity.signInLauncher get() = googleSignInLauncher

/** ActivityResultLauncher.launch. */
fun <I> ActivityResultLauncher<I>.a(input: I) = launch(input)

/** DialogFragment.show. */
fun DialogFragment.n(manager: FragmentManager, tag: String?) = show(manager, tag)

/** NavController.navigate(directions). */
fun NavController.p(directions: NavDirections) = navigate(directions)

/** Pairing in the onboarding run (the app was loaded for it): go on to the Wi-Fi setup. */
val PairGlassesFragmentArgs.appLoaded get() = isOnboarding

/** Pairing the glasses of another reader of a signed-in user: go on to the Wi-Fi setup too. */
val PairGlassesFragmentArgs.userSignedIn get() = isAnotherReader
