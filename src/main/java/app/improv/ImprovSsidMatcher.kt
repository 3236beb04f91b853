package app.improv

import java.security.MessageDigest

object ImprovSsidMatcher {
    /** The first 8 bytes of the SHA-256 of the text, as lower-case hex. */
    fun sha256Prefix(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).take(8).joinToString("") { "%02x".format(it) }
}
