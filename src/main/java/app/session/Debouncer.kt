/*
 * Runs only the last action of a burst once 250 ms pass quietly; at most 50 wait, and the oldest
 * are dropped.
 */
package app.session

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn

class Debouncer {
    val events = MutableSharedFlow<() -> Unit>(0, 50, BufferOverflow.DROP_OLDEST)
    init {
        events
            .debounce(250L)
            .runEachAction()
            .launchIn(ApplicationScopes.scope)
    }
}
