// Stand-in for the parts of mcumgr (not served) that the app calls: transport types.
package transport

import errors.DeviceException
import responses.DeviceResponse

/** How SMP packets travel; only BLE is used. */
enum class Scheme { BLE, COAP_BLE, COAP_UDP }

/** Receives the decoded reply of one SMP request, or its error. */
interface ResponseListener {
    fun onResponse(response: DeviceResponse?)
    fun onError(error: DeviceException)
}

/** Told when the SMP transport connects or disconnects. */
interface ConnectionObserver {
    fun onConnected()
    fun onDisconnected()
}
