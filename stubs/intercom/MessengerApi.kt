// Part of the Intercom stand-in (see Intercom.java): the messenger's HTTP API. Intercom's servers cannot be reached
// here, so a call is answered with what a run or a test set as the server's answer, else as a network failure.
package io.intercom.android.sdk.api

import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.m5.home.data.HomeV2Response
import io.intercom.android.sdk.models.OpenMessengerResponse
import java.io.IOException

class MessengerApi {
    @Volatile
    var openMessengerAnswer: NetworkResponse<OpenMessengerResponse>? = null

    @Volatile
    var homeCardsAnswer: NetworkResponse<HomeV2Response>? = null

    suspend fun openMessenger(): NetworkResponse<OpenMessengerResponse> = openMessengerAnswer ?: unreachable()

    suspend fun getHomeCards(): NetworkResponse<HomeV2Response> = homeCardsAnswer ?: unreachable()

    private fun unreachable() = NetworkResponse.NetworkError(IOException("Intercom's servers cannot be reached"))
}
