/*
 * Signs in with a Google ID token by posting it to the register-by-token endpoint and decoding the
 * returned auth token. It then stores the token under "auth" and loads user details before
 * emitting success. A failed request or an empty token emits an exception and skips the remaining
 * steps.
 */
package app.viewmodel

import androidx.core.content.edit
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdebex.model.user.AuthRequest
import com.ixdebex.model.user.AuthResponse
import kotlinx.serialization.json.Json

internal suspend fun AuthViewModel.googleAuthCoroutine(idToken: String) {
    loadingState.value = true

    run {
        val response = apiManager.postJson(
            url = "${apiManager.baseUrl}/accounts/register-by-token/google-oauth2",
            json = Json.encodeToString(AuthRequest.serializer(), AuthRequest(accessToken = idToken))
        )

        if(response.isFailure) {
            errorChannel.emit(response.unwrapFailure())
            // This leaves only the run block, so the loading flag below is still cleared.
            return@run
        }

        val content = when (response) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> response.value
        }

        val authResponse = json.decodeFromString(
            AuthResponse.serializer(),
            content
        )

        if(authResponse.token.isEmpty()) {
            errorChannel.emit(Exception("Empty authentication token"))
            return@run
        }

        // Requests the FCM token; the task is not awaited
        FirebaseMessaging.getInstance().token

        prefs.sharedPreferences.edit(commit = true) {
            putString("auth", authResponse.token)
        }

        // Runs in this coroutine, so success is emitted only after the details request ends,
        // whether or not it succeeded.
        userDetailsCoroutine()

        successChannel.emit(true)
    }

    loadingState.value = false
}
