/*
 * Keeps the current Identity in memory behind a fair read-write lock and loads it from
 * IdentityStorage on construction. updateIdentity swaps in the new value. Only when it differs
 * from the old one does it save each changed field and notify a snapshot of the listeners, field
 * by field and then as a whole.
 */
package identity

import storage.IdentityStorage
import com.amplitude.id.IdentityUpdateType
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class IdentityManager(private val identityStorage: IdentityStorage) {
    private var identity = Identity()
    private val listeners = mutableSetOf<IdentityListener>()
    /**
     * Guards only the listener set; identity and initialized are guarded by lock.
     */
    private val stateLock = Any()
    private val lock = ReentrantReadWriteLock(true)
    var initialized: Boolean = false

    /**
     * Loading uses IdentityUpdateType.Initialized, so values just read from storage are not written back,
     * and initialized becomes true.
     */
    init {
        updateIdentity(
            identity = identityStorage.loadIdentity(),
            updateType = IdentityUpdateType.Initialized
        )
    }

    fun getIdentity(): Identity =
        lock.read {
            identity
        }

    fun updateIdentity(identity: Identity, updateType: IdentityUpdateType) {
        // Read before the write lock is taken, so the comparisons below use the value seen just
        // before this update.
        val oldIdentity = getIdentity()
        lock.write {
            this.identity = identity
            if (updateType == IdentityUpdateType.Initialized) {
                initialized = true
            }
        }
        // An equal identity triggers no save and no callbacks.
        if (identity != oldIdentity) {
            val listeners =
                synchronized(stateLock) {
                    // Copied under stateLock so the callbacks run without holding it.
                    this.listeners.toSet()
                }
            if (updateType != IdentityUpdateType.Initialized) {
                if (identity.userId != oldIdentity.userId) {
                    identityStorage.saveUserId(identity.userId)
                }
                if (identity.deviceId != oldIdentity.deviceId) {
                    identityStorage.saveDeviceId(identity.deviceId)
                }
            }
            // For each listener, the user id and device id callbacks fire first, and only for
            // fields that changed. onIdentityChanged then follows with the whole identity and the
            // update type.
            for (listener in listeners) {
                if (identity.userId != oldIdentity.userId) {
                    listener.onUserIdChanged(userId = identity.userId)
                }
                if (identity.deviceId != oldIdentity.deviceId) {
                    listener.onDeviceIdChanged(identity.deviceId)
                }
                listener.onIdentityChanged(identity = identity, updateType = updateType)
            }
        }
    }
}
