package com.ixdebex.ui.onboading

import android.os.Bundle
import android.view.View
import android.widget.VideoView
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.nav.NavigationResponseType
import app.onboarding.nav.PairingIntroFragmentArgs
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

// The pairing intro's two ways out, and the video views of VideoPlayerBinding (typed View there)
// in the types its first form holds.

// The button: on to pairing the glasses, with both of this screen's flags.
fun PairingIntroFragment.redirectToBluetooth() {
    val args = PairingIntroFragmentArgs.fromBundle(requireArguments())
    NavHostFragment.findNavController(this).navigate(
        R.id.actionPairingIntroToPairingFragment,
        Bundle().apply {
            putBoolean("isOnboarding", args.isOnboarding)
            putBoolean("isAnotherReader", args.isAnotherReader)
        },
        null
    )
}

// Leaving without pairing ("set up later").
fun PairingIntroFragment.moveNext(responseType: NavigationResponseType) {
    if (responseType is NavigationResponseType.FailureResponse) {
        analyticsManager.trackEvent("Setup Later Clicked", null)
        NavHostFragment.findNavController(this).navigate(R.id.actionPairingIntroToGetStarted, Bundle(), null)
    }
}

fun View.stopPlayback() = (this as VideoView).stopPlayback()

fun View.setVideoURI(uri: android.net.Uri) = (this as VideoView).setVideoURI(uri)

fun View.setOnPreparedListener(listener: android.media.MediaPlayer.OnPreparedListener) =
    (this as VideoView).setOnPreparedListener(listener)

fun View.showIndicator() {
    (this as CircularProgressIndicator).visibility = View.VISIBLE
}
