package diff

/** The new list a diff callback compares against. */
typealias DiffSnapshot = List<Any?>

fun DiffSnapshot.size(): Int = size
