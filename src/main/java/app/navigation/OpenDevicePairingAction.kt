package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixdebex.R

/** Home's pairing card to device pairing; the Boolean entries of argumentMap become its arguments. */
class OpenDevicePairingAction : NavDirections {
    val argumentMap = HashMap<String, Any?>()

    override val actionId: Int get() = R.id.devicePairingFragment

    override val arguments: Bundle
        get() = Bundle().apply { argumentMap.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) } }
}
