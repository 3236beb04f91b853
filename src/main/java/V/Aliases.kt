package V

// Names the code uses, joined to the Compose runtime classes that stand under them.
/** A Compose State (as rememberUpdatedState returns it): `value` is its current value. */
typealias f0_2<T> = androidx.compose.runtime.State<T>
