package permissions

typealias SinglePermissionCallback = app.callbacks.DelegatingCallback
