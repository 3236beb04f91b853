package scheduling

import app.scheduler.Task

/**
 * A task of a TaskRunner queue that has finished its work. DispatchTask hands child back to the
 * queue's runNext, which reports the step change and starts the next pending task.
 */
class TaskEntry(@JvmField val child: Task<Any?, Any?>)
