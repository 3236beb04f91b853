package app.tasks

import widget.StateController

/**
 * Runs the one action left of the several once chosen by kind: for any kind it sets state 2 on a
 * StateController. target must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                (target as StateController).setState(2)
            }
        }
    }
}
