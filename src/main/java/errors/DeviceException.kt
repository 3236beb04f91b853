// Stand-in for the parts of mcumgr (not served) that the app calls: SMP errors.
package errors

import status.ResponseCode

open class DeviceException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    constructor(cause: Throwable) : this(cause.message, cause)
}

/** The request of length bytes does not fit the transport's limit mtu. */
class MtuException(val length: Int, @JvmField val mtu: Int) : DeviceException("Payload ($length bytes) too long for MTU: $mtu")

/** The device answered with a non-zero return code. */
class ErrorResponseException(val code: ResponseCode) : DeviceException("Mcu Mgr Error: $code")

class TimeoutException(cause: Throwable?) : DeviceException("Transaction timed out", cause) {
    /** A timeout with no underlying cause (the BLE request itself timed out). */
    constructor() : this(null)
}

class DisconnectedException : DeviceException("Device has disconnected")
