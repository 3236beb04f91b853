package app.events

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/** Job.cancel(cause) under the short name the Wi-Fi setup click branch calls. */
fun Job.e(cause: CancellationException?) = cancel(cause)
