/*
 * A shared lenient JSON configuration, plus helpers that report whether an ApiResult<String,
 * Exception> failed, its exception, or that exception's message.
 */
package app.network

import kotlinx.serialization.json.Json

val json = Json { ignoreUnknownKeys = true }

fun ApiResult<String, Exception>.unwrapFailure(): Exception =
    when (this) {
        is ApiResult.Fail -> value
        is ApiResult.Success -> throw IllegalStateException("Null api response exception")
    }

val ApiResult<String, Exception>.isFailure: Boolean
    get() = this is ApiResult.Fail

fun ApiResult<String, Exception>.errorMessage(): String? = (this as? ApiResult.Fail)?.value?.message
