// Part of the Intercom stand-in (see Intercom.java): the SDK's holder of its shared pieces (configuration, data
// layer, messenger API), as the conversational home reads them.
package io.intercom.android.sdk

import io.intercom.android.sdk.api.MessengerApi
import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.m5.data.IntercomDataLayer
import javax.inject.Provider

class Injector private constructor() {
    val dataLayer = IntercomDataLayer()
    val messengerApi = MessengerApi()

    /** The workspace configuration last stored in the data layer. */
    val appConfigProvider: Provider<AppConfig> = Provider { dataLayer.appConfig }

    companion object {
        private var instance: Injector? = null

        @JvmStatic
        @Synchronized
        fun get(): Injector = instance ?: Injector().also { instance = it }
    }
}
