package app.session

import android.content.Intent

object NoOpIntentHandler : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
    }
}
