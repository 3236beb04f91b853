package app.store.observers

import androidx.lifecycle.viewModelScope
import app.smp.SmpBleManager
import app.viewmodel.setAcceptsNotifications
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.launch

/**
 * One object serves several callback interfaces. The type of receiver must match the method being
 * called, or the cast throws.
 */
class CallbackAdapter(
	private val receiver: Any,
) :
	f.b_2<Any?>,
	D5.f_2,
	e2.m_2.a_2<Any?>,
	t9.h_2 {


	/**
	 * Only true acts. False leaves the notification setting as it is.
	 */
	override fun a(value: Any?) {
		val isEnabled = value as Boolean
		val fragment = receiver as StoreBookFragment
		if (isEnabled) {
			val viewModel = fragment.storeBookViewModel
			viewModel.viewModelScope.launch {
				setAcceptsNotifications(
						viewModel
				)
			}
		}
	}

	override fun b()  {
		val manager: no.nordicsemi.android.ble.BleManager = receiver as SmpBleManager
		val request = no.nordicsemi.android.ble.HighPriorityRequest()
		request.setRequestHandler(manager.b)
		request.enqueue()
	}

	override fun g(value: Any?) {
		val messaging = receiver as FirebaseMessaging
		val subscriber = value as Z6.H_2
		if (messaging.g.a() && subscriber.h.a() != null) {
			// Start immediately unless a run is already scheduled or running
			val running = synchronized(subscriber) { subscriber.g }
			if (!running) subscriber.f(0L)
		}
	}

	/**
	 * receiver must be a List. The cast is unchecked, so element types are not verified here.
	 */
	override fun invoke(value: Any?) {
		(value as b2.y_2.c_2).N(receiver as List<Any>)
	}
}
