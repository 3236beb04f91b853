package N4

// Names the code uses, joined to the classes that stand under them.
typealias g_2<T, U> = com.google.android.datatransport.Transformer<T, U>
