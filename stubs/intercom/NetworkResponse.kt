// Part of the Intercom stand-in (see Intercom.java): the outcome of a messenger API call.
package io.intercom.android.sdk.helpcenter.utils.networking

import java.io.IOException

sealed class NetworkResponse<out T : Any> {
    data class Success<T : Any>(val body: T) : NetworkResponse<T>()

    /** A 4xx answer. */
    data class ClientError(val code: Int, val message: String) : NetworkResponse<Nothing>()

    /** A 5xx answer. */
    data class ServerError(val code: Int, val message: String) : NetworkResponse<Nothing>()

    /** No answer at all. */
    data class NetworkError(val error: IOException) : NetworkResponse<Nothing>()
}
