package worklog

/** WorkManager's logger under the name the tree imports. */
typealias WorkLogger = androidx.work.Logger
