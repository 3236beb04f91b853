package work

// WorkManager's progress row (a work spec ID and its progress Data), under the name the code uses.
typealias Progress = androidx.work.impl.model.WorkProgress
