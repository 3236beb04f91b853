/*
 * Holds the composition local for the activity-result registry owner. It yields null unless a
 * provider sets it, which sends rememberLauncher to the context chain.
 */
package compose.activity

import androidx.activity.result.ActivityResultRegistryOwner
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

object ActivityResultCompositionLocals {

	val LocalActivityResultRegistryOwner: ProvidableCompositionLocal<ActivityResultRegistryOwner?> =
		compositionLocalOf(defaultFactory = NullActivityResultRegistryProvider)

}
