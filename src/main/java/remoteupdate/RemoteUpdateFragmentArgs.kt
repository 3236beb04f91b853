/*
 * Rebuilds the remote update screen's one argument, a firmware file path, from a navigation
 * Bundle, and throws rather than return an object with a missing path.
 */
package remoteupdate

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the remote update screen (nav_graph firmwareInformationFragment). */
class RemoteUpdateFragmentArgs(val filePath: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteUpdateFragmentArgs {
            bundle.classLoader = RemoteUpdateFragmentArgs::class.java.classLoader
            // An absent key fails here, and a key that holds null fails on the next line, each
            // with its own message.
            require(bundle.containsKey("filePath")) { "Required argument \"filePath\" is missing and does not have an android:defaultValue" }
            return RemoteUpdateFragmentArgs(requireNotNull(bundle.getString("filePath")) { "Argument \"filePath\" is marked as non-null but was passed a null value." })
        }
    }
}
