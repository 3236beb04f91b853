// Part of the Intercom stand-in (see Intercom.java): opens the messenger through its API and keeps the answer.
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.api.MessengerApi
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse
import io.intercom.android.sdk.models.OpenMessengerResponse

class CommonRepository(private val messengerApi: MessengerApi, private val dataLayer: IntercomDataLayer) {

    /** The open answer, also stored in the data layer; null when the call failed. */
    suspend fun openMessenger(): OpenMessengerResponse? =
        when (val response = messengerApi.openMessenger()) {
            is NetworkResponse.Success -> response.body.also { dataLayer.openMessengerResponse = it }
            else -> null
        }
}
