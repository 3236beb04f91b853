package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.network.json
import com.ixdebex.model.store.ModelStoreSubscriptionDetails
import com.ixdebex.model.user.ModelUser

// The app's stored state: the "auth" token, the signed-in user as JSON and the flags the screens set.
class PrefsManager(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("sol_prefs", Context.MODE_PRIVATE)
    val sharedPreferences: SharedPreferences get() = prefs
    val preferences: SharedPreferences get() = prefs

    // User-facing settings: notifications follow the user's accepts_notifications.
    data class Settings(val notificationsEnabled: Boolean?, val offlineEnabled: Boolean)

    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean get() = prefs.getString("auth", null) != null

    fun isLoggedIn(): Boolean = isLoggedIn

    val isOnboardingCompleted: Boolean get() = prefs.getString("paired_device_serial", null) != null

    val userName: String get() = getUser().username

    // Throws when the stored user is missing or no longer decodes.
    fun validate() {
        getUser()
    }

    fun getUser(): ModelUser = json.decodeFromString(ModelUser.serializer(), prefs.getString("user", null)!!)

    fun currentUser(): ModelUser = getUser()

    fun load(): ModelUser = getUser()

    fun loadConfig(): ModelUser = getUser()

    fun saveUser(user: ModelUser) {
        prefs.edit(commit = true) { putString("user", json.encodeToString(ModelUser.serializer(), user)) }
    }

    fun setUser(user: ModelUser) = saveUser(user)

    fun markNotificationsAccepted() = saveUser(getUser().copy(acceptNotifications = true))

    fun getSettings(): Settings =
        Settings(runCatching { getUser().acceptNotifications }.getOrNull(), prefs.getBoolean("offline_enabled", false))

    fun settings(): Settings = getSettings()

    fun serialNumber(): String = prefs.getString("paired_device_serial", null) ?: "Unknown"

    // Sent to Intercom as the user's serial numbers; "Unknown" when no glasses are paired.
    fun getTimeZoneName(): String = serialNumber()

    fun saveSubscriptionDetails(details: ModelStoreSubscriptionDetails) {
        prefs.edit(commit = true) {
            putString("store_subscription_data", json.encodeToString(ModelStoreSubscriptionDetails.serializer(), details))
        }
    }
}
