package app.session

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Runs each incoming action and emits Unit for it.
fun Flow<() -> Unit>.runEachAction(): Flow<Unit> {
    return object : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            this@runEachAction.collect {
                it()
                collector.emit(Unit)
            }
        }
    }
}
