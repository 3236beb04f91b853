package S6

// Names the code imports, joined to the classes that stand under them.
typealias b_2<T> = com.google.firebase.inject.Provider<T>
