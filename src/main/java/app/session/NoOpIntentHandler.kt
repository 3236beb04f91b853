package app.session

import android.content.Intent

object NoOpIntentHandler : (Intent) -> Unit {

    /** The object under the name its Java-style callers use. */
    val INSTANCE: NoOpIntentHandler get() = this

    override fun invoke(intent: Intent) {
    }
}
