package Q8

// Names the code imports, joined to the classes that stand under them.
typealias l_2<P1, R> = kotlin.jvm.functions.Function1<P1, R>
