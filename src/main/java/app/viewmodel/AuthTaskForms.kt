package app.viewmodel

import kotlinx.coroutines.CoroutineScope

// The launchable form of the Google sign-in as the sign-in branches call it:
// `launch(scope, null, null, GoogleAuthCoroutine(viewModel, idToken, null), 3)`.

fun GoogleAuthCoroutine(viewModel: AuthViewModel, idToken: String, unused: Any?): suspend CoroutineScope.() -> Unit =
    { viewModel.googleAuthCoroutine(idToken) }
