// Part of the Intercom stand-in (see Intercom.java): the messenger home's cards, fetched through its API.
package io.intercom.android.sdk.m5.home.data

import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.api.MessengerApi
import io.intercom.android.sdk.helpcenter.utils.networking.NetworkResponse

class HomeRepository(private val messengerApi: MessengerApi = Injector.get().messengerApi) {
    suspend fun getHomeCards(): NetworkResponse<HomeV2Response> = messengerApi.getHomeCards()
}
