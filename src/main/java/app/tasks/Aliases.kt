package app.tasks

// Names the code imports, joined to the classes that stand under them (play-services-tasks).
typealias CompletionListener = com.google.android.gms.tasks.OnCompleteListener<Any?>
typealias PendingResult = com.google.android.gms.tasks.Task<Any?>
