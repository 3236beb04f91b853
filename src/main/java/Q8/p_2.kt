package Q8

// Names the code imports, joined to the classes that stand under them.
typealias p_2<P1, P2, R> = kotlin.jvm.functions.Function2<P1, P2, R>
