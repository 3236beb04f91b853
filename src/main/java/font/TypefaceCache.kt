/*
 * Memoises typeface lookups per font. Non-null results sit in a 16-entry LRU cache, and null
 * results sit in a separate map that is never evicted. One lock guards both.
 */
package font

internal class TypefaceCache {
  private val results = androidx.collection.LruCache<Key, AsyncTypefaceResult>(16)
  private val nullResults = androidx.collection.SimpleArrayMap<Key, AsyncTypefaceResult>(0)

  private data class AsyncTypefaceResult(
    val result: Any?
  )

  private val lock = Any()

  private data class Key(val font: Font, val loaderKey: Any?)

  suspend fun loadTypeface(font: Font, loader: Any, fallback: suspend () -> Any?): Any? {
    // Entries are keyed by the font alone; the loader adds no key part
    val key = Key(font, null)
    synchronized(lock) {
      results.get(key)?.let { return it.result }
      // A cached null is returned as well, so a font that failed once is not retried.
      nullResults.get(key)?.let { return it.result }
    }

    // The fallback runs outside the lock. Two concurrent misses for the same font can both run it,
    // and the later store overwrites the earlier one.
    val typeface = fallback()

    storeResult(font, loader, typeface)
    return typeface
  }

  fun storeResult(font: Font, loader: Any, typeface: Any?) {
    val key = Key(font, null)
    synchronized(lock) {
      if (typeface == null) {
        nullResults.put(key, AsyncTypefaceResult(null))
      } else {
        results.put(key, AsyncTypefaceResult(typeface))
      }
    }
  }
}
