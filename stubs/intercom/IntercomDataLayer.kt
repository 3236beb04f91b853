// Part of the Intercom stand-in (see Intercom.java): what the SDK keeps of its servers' answers.
package io.intercom.android.sdk.m5.data

import io.intercom.android.sdk.identity.AppConfig
import io.intercom.android.sdk.models.OpenMessengerResponse

class IntercomDataLayer {
    @Volatile
    var appConfig: AppConfig = AppConfig("")

    /** The messenger's last open answer: its new-conversation data (the team header) among the rest. */
    @Volatile
    var openMessengerResponse: OpenMessengerResponse? = null
}
