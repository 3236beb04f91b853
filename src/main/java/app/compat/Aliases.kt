package app.compat

// Names the code imports, joined to the classes that stand under them.
typealias PermissionCompat = androidx.core.content.ContextCompat
