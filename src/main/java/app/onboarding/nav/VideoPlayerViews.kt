package app.onboarding.nav

import app.ui.VideoPlayerBinding

// The video player layout's spinner, as the pairing intro's prepared listener names it.
val VideoPlayerBinding.loadingIndicator get() = progress
