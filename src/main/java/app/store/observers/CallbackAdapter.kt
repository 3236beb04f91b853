/*
 * Routes four unrelated callback interfaces through one object by casting its single receiver to
 * whatever type the invoked callback expects. An instance therefore works for only the one
 * callback matching the receiver it was built with. Calling any other callback casts receiver to a
 * different type and throws ClassCastException.
 */
package app.store.observers

import android.bluetooth.BluetoothDevice
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import app.exoplayer.ListenerEvent
import app.fcm.TopicsSubscriber
import app.smp.SmpBleManager
import app.viewmodel.setAcceptsNotifications
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdebex.ui.store.StoreBookFragment
import kotlinx.coroutines.launch
import no.nordicsemi.android.ble.callback.SuccessCallback

class CallbackAdapter(
	private val receiver: Any,
) :
	ActivityResultCallback<Any?>,
	OnSuccessListener<Any?>,
	ListenerEvent<Any?>,
	SuccessCallback {


	/**
	 * The result must be a non-null Boolean and the receiver a StoreBookFragment. A false result
	 * does nothing.
	 */
	override fun onActivityResult(value: Any?) {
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

	override fun onRequestCompleted(device: BluetoothDevice)  {
		val manager: no.nordicsemi.android.ble.BleManager = receiver as SmpBleManager
		val request = no.nordicsemi.android.ble.HighPriorityRequest()
		// A fresh HighPriorityRequest is bound to the manager's b handler and queued.
		request.setRequestHandler(manager.b)
		request.enqueue()
	}

	override fun onSuccess(value: Any?) {
		val messaging = receiver as FirebaseMessaging
		val subscriber = value as TopicsSubscriber
		// Both conditions must hold: auto-init must be enabled and the store must have a pending
		// topic operation. Otherwise no sync is started.
		if (messaging.isAutoInitEnabled && subscriber.store.getNextTopicOperation() != null) {
			// Start immediately unless a run is already scheduled or running
			val running = synchronized(subscriber) { subscriber.syncScheduledOrRunning }
			if (!running) subscriber.syncWithDelaySeconds(0L)
		}
	}

	/**
	 * The list cast is unchecked because of type erasure, so a list holding non-Cue elements fails
	 * only when the listener reads it.
	 */
	override fun invoke(value: Any?) {
		(value as androidx.media3.common.Player.Listener).onCues(receiver as List<androidx.media3.common.text.Cue>)
	}
}
