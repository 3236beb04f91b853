// The dev menu's view model (FcmViewModel) under the name its continuation classes use.
package app.viewmodel

/**
 * FcmViewModel implements it; FcmTokenContinuation and LogErrorContinuation resume its two
 * suspending calls through this name.
 */
interface DevMenuViewModel {
    /** This device's FCM token, or null when Firebase cannot give one. */
    suspend fun getFcmToken(): String?

    /** Shows the message as the dev menu's error. */
    suspend fun reportError(message: String)

    companion object {
        /** getFcmToken in the static form FcmTokenContinuation calls, the view model first. */
        @JvmStatic
        suspend fun getFcmToken(viewModel: DevMenuViewModel): String? = viewModel.getFcmToken()
    }
}
