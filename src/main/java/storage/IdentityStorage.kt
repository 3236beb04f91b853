package storage

import identity.Identity

/**
 * Loads the saved identity and saves each id when it changes.
 */
interface IdentityStorage {
    fun loadIdentity(): Identity

    fun saveUserId(userId: String?)

    fun saveDeviceId(deviceId: String?)
}
