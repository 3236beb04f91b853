package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Scopes that live as long as the process: work launched here outlives screens and view models.
object ApplicationScopes {
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val scope: CoroutineScope get() = appScope
    val applicationScope: CoroutineScope get() = appScope
}

val applicationScope: CoroutineScope get() = ApplicationScopes.appScope
