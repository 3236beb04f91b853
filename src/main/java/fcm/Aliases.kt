package fcm

// Names the code imports, joined to the classes that stand under them.
typealias FcmManager = app.fcm.FcmManager
