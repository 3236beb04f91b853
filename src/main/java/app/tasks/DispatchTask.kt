package app.tasks

import app.scheduler.TaskRunner
import scheduling.TaskEntry

/**
 * Runs the next task of a TaskRunner queue once target's child task has finished: target is the
 * TaskEntry of that child and argument is the queue. Every kind takes this path.
 */
class DispatchTask(private val kind: Int, private val target: Any, private val argument: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> {
                val childIndex = (target as TaskEntry).child
                (argument as TaskRunner<Any?, Any?>.Queue).runNext(childIndex)
            }
        }
    }
}
