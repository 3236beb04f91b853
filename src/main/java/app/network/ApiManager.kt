/*
 * Wraps an OkHttpClient to send JSON GET, POST and PUT requests and turn each outcome into an
 * ApiResult. Each builder method adds a JSON Accept header and hands the request to
 * executeRequest. executeRequest enqueues the call, suspends until OkHttp's callback fires, and
 * returns the body text for a successful response that has a body, or a logged Fail otherwise.
 * getUser and updateNotificationSettings build their URLs from baseUrl.
 */
package app.network

import android.util.Log
import app.session.logTag
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ApiManager(
    private val client: OkHttpClient
) {

    /**
     * Content type attached to every POST and PUT body; parsed once per instance.
     */
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    // A setting: the system property "sol.api.url" points the app at another server (the tests' backend replacement).
    val baseUrl: String = System.getProperty("sol.api.url", "https://api.service.example")

    suspend fun getJson(url: String): ApiResult<String, Exception> {
        val request = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/json")
            .method("GET", null)
            .build()

        return executeRequest(request)
    }

    suspend fun getUser(): ApiResult<String, Exception> = getJson("$baseUrl/user/")

    suspend fun postJson(url: String, json: String): ApiResult<String, Exception> {
        val request = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/json")
            .method("POST", json.toRequestBody(jsonMediaType))
            .build()

        return executeRequest(request)
    }

    suspend fun putJson(url: String, json: String): ApiResult<String, Exception> {
        val request = Request.Builder()
            .url(url)
            .addHeader("Accept", "application/json")
            .method("PUT", json.toRequestBody(jsonMediaType))
            .build()

        return executeRequest(request)
    }

    suspend fun updateNotificationSettings(): ApiResult<String, Exception> {
        val url = "$baseUrl/user/"
        val body = mapOf("accepts_notifications" to true)
        // Encodes the map as the JSON object {"accepts_notifications":true} and PUTs it to the
        // same user endpoint that getUser reads.
        return putJson(url, Json.encodeToString(MapSerializer(String.serializer(), Boolean.serializer()), body))
    }

    /**
     * Callers receive every failure as a Fail value rather than a thrown exception: network errors
     * are rethrown out of the continuation, then caught below along with any other exception.
     */
    suspend fun executeRequest(request: Request): ApiResult<String, Exception> {
        return try {
            val call = client.newCall(request)
            // Suspends until the enqueued call delivers a response or fails
            val response = suspendCoroutine<Response> { continuation ->
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response)
                    }
                })
            }
            val body = response.body
            if (response.isSuccessful && body != null) {
                // string() reads the whole body into memory and closes the response.
                ApiResult.Success(body.string())
            } else {
                // Responses that are unsuccessful or bodiless are closed here to release the
                // connection; a 404, for example, yields a Fail whose message is the URL followed
                // by "returned 404".
                response.close()
                val message = "${request.url} returned ${response.code}"
                val e = Exception(message)
                Log.e(logTag(), e.message, e)
                ApiResult.Fail(e)
            }
        } catch (e: Exception) {
            Log.e(logTag(), e.message, e)
            ApiResult.Fail(e)
        }
    }
}
