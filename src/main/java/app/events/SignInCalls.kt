package app.events

import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

// The library and screen members the merged click listener (MultiClickListener) calls, under its names.

/**
 * Which sign-in the client can run: 4 is Play services' own (it needs Play services 12.4.51 or later), 3 the
 * fallback sign-in where Play services are missing or too old.
 */
fun GoogleSignInClient.c(): Int =
    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext, 12451000) ==
        ConnectionResult.SUCCESS
    ) 4 else 3
