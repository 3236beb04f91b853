package D5

// Names the code imports, joined to the classes that stand under them.
typealias i_2<T> = com.google.android.gms.tasks.Task<T>
