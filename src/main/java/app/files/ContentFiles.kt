package app.files

import android.content.Context
import android.net.Uri
import java.io.File

object ContentFiles {
    /** The bytes of a file given by its path or by a content:// or file:// URI. */
    @JvmStatic
    fun readBytes(context: Context, path: String): ByteArray =
        if (path.startsWith("content:") || path.startsWith("file:")) {
            context.contentResolver.openInputStream(Uri.parse(path))!!.use { it.readBytes() }
        } else {
            File(path).readBytes()
        }
}
