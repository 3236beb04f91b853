/*
 * Fetches the signed-in user's details, decodes them and saves them to preferences. It then logs
 * in to Intercom and passes the uuid to analytics. A failed request is logged to Crashlytics and
 * the log, and the function returns without error, so callers carry on.
 */
package app.viewmodel

import android.util.Log
import app.network.ApiResult
import app.network.isFailure
import app.network.json
import app.network.unwrapFailure
import app.session.SessionHelper
import app.session.logTag
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdebex.model.user.ModelUser
import kotlinx.coroutines.coroutineScope

internal suspend fun AuthViewModel.userDetailsCoroutine() {
    coroutineScope {
        val response = apiManager.getUser()

        if(response.isFailure) {
            FirebaseCrashlytics.getInstance().log(
                "Cannot get user details: ${response.unwrapFailure()}"
            )

            val failure = response.unwrapFailure()
            Log.e(logTag, failure.message, failure)

            return@coroutineScope
        }

        val content = when (response) {
            is ApiResult.Fail -> throw IllegalStateException("Cannot decode api response content")
            is ApiResult.Success -> response.value
        }

        // A body that does not decode as ModelUser throws out of this function.
        val userDetails = json.decodeFromString(
            ModelUser.serializer(),
            content
        )

        prefs.saveUser(userDetails)
        SessionHelper.loginToIntercom(userDetails, null)

        analyticsManager.testFunction(userDetails.uuid)
    }
}
