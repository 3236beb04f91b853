package f9

/** kotlinx.coroutines' CoroutineScope under its short name. */
typealias f_2 = kotlinx.coroutines.CoroutineScope
