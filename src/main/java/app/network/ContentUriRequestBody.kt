/*
 * Streams the content behind a content URI as an OkHttp request body. The media type comes from
 * the ContentResolver, and the bytes are copied into the sink on each write.
 */
package app.network

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

class ContentUriRequestBody(
    private val resolver: ContentResolver,
    private val uri: Uri
) : RequestBody() {
    override fun contentType(): MediaType? {
        // If the resolver knows no type, the body carries no Content-Type.
        val contentType = resolver.getType(uri) ?: return null
        return contentType.toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        // A null stream becomes an IOException, which fails the call.
        resolver.openInputStream(uri)?.source()?.use { source ->
            sink.writeAll(source)
        } ?: throw IOException("Couldn't open content URI for reading: $uri")
    }
}
