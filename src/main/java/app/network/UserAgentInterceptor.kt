package app.network

import app.di.SolApplicationBase
import okhttp3.Interceptor
import okhttp3.Response

private class UserAgentInterceptor(private val context: SolApplicationBase) :
    Interceptor {
    /**
     * Built on the first request and then reused. header() below replaces any User-Agent already
     * set.
     */
    private val userAgent by lazy { buildUserAgent(context) }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.header("User-Agent", userAgent)
        return chain.proceed(requestBuilder.build())
    }
}

/** The interceptor that sets the app's User-Agent on every request (added to the DI's OkHttp client). */
fun userAgentInterceptor(context: SolApplicationBase): Interceptor = UserAgentInterceptor(context)
