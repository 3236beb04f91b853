package identity

import com.amplitude.id.IdentityUpdateType

/**
 * Told by IdentityManager of each change of the identity.
 */
interface IdentityListener {
    fun onUserIdChanged(userId: String?)

    fun onDeviceIdChanged(deviceId: String?)

    fun onIdentityChanged(identity: Identity, updateType: IdentityUpdateType)
}
