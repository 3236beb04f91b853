package prefs

typealias PrefsManager = app.prefs.PrefsManager
