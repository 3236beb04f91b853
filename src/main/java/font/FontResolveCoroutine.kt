package font

class FontResolveCoroutine(private val fontFamilyTypefaceAdapter: P0.i_2) {
  /**
   * Suspends until the adapter's c() returns and adds no work of its own.
   */
  suspend fun resolve() {
    fontFamilyTypefaceAdapter.c()
  }
}
