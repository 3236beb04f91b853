package app.session

import android.app.Activity

/** The Google sign-in client of the app's options, in the call form the activities use. */
fun createSignInClient(activity: Activity) = SessionHelper.createSignInClient(activity)
