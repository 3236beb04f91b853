/*
 * Suspends until an AsyncFontListLoader finishes loading. The file-level suppressions allow the
 * code to reach that internal Compose type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package font

class FontResolveCoroutine(private val fontFamilyTypefaceAdapter: androidx.compose.ui.text.font.AsyncFontListLoader) {
  suspend fun resolve() {
    fontFamilyTypefaceAdapter.load()
  }
}
