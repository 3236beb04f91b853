package app.collect

// Names the code imports, joined to the classes that stand under them (Guava).
typealias FrozenList<E> = com.google.common.collect.ImmutableList<E>
