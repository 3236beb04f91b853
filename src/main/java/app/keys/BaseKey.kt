package app.keys

/** Base of the image keys (StoreKey); a key's equality is its data class's own. */
abstract class BaseKey
