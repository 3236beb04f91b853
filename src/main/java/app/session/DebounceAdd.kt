/*
 * Queues an action on the Debouncer's events flow without suspending the caller.
 */
package app.session

import kotlinx.coroutines.launch

fun Debouncer.add(value: () -> Unit) {
    ApplicationScopes.scope.launch {
        events.emit(value)
    }
}
