package app.store.observers

import com.google.firebase.messaging.FirebaseMessaging

/** FirebaseMessaging's auto-init setting under the short names CallbackAdapter reads: `g.a()` is isAutoInitEnabled. */
val FirebaseMessaging.g: MessagingAutoInit
    get() = MessagingAutoInit(this)

class MessagingAutoInit(private val messaging: FirebaseMessaging) {
    fun a(): Boolean = messaging.isAutoInitEnabled
}
