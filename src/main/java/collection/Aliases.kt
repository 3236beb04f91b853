package collection

// Names the code uses, joined to the androidx.collection classes that stand under them.
typealias SmallArrayMap<K, V> = androidx.collection.SimpleArrayMap<K, V>
typealias LongKeyMap<E> = androidx.collection.LongSparseArray<E>
