/*
 * Registers an activity-result contract with a registry and returns a launcher that is remembered
 * across recompositions. The registry owner comes from the composition local or else from the
 * context chain. Registration happens in a DisposableEffect and is undone on dispose. The live
 * registration is stored in a LauncherState that is handed to the returned RememberedLauncher.
 */
package compose.activity

import android.content.ContextWrapper
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext

@Composable
fun <I, O> rememberLauncher(
	contract: ActivityResultContract<I, O>,
	onResult: (O) -> Unit
): RememberedLauncher<I, O> {

	val currentContract = rememberUpdatedState(contract)
	// The callback reads currentOnResult.value when a result arrives, so a new onResult lambda
	// takes effect without re-registering.
	val currentOnResult = rememberUpdatedState(onResult)

	// The key is saved across recreation, so re-registration after recreation uses the same key
	// for the registry.
	val key = rememberSaveable {
		UuidGenerator()
	}

	// Without a provided owner, the nearest owner among the wrapped contexts is used
	val registry = checkNotNull(
		ActivityResultCompositionLocals.LocalActivityResultRegistryOwner.current
			?: generateSequence(LocalContext.current) { (it as? ContextWrapper)?.baseContext }
				.takeWhile { it is ContextWrapper }
				.filterIsInstance<ActivityResultRegistryOwner>()
				.firstOrNull()
	) {
		"No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner"
	}.activityResultRegistry

	val launcherState = remember { LauncherState<I>() }

	// Both objects are created once, and later registrations only replace launcherState.launcher.
	val launcher = remember { RememberedLauncher(launcherState, currentContract) }

	// A change to the registry, key or contract disposes the old registration and then registers
	// again.
	DisposableEffect(registry, key, contract) {
		launcherState.launcher = registry.register(
			key,
			contract,
			ActivityResultCallback { currentOnResult.value(it) }
		)
		onDispose {
			launcherState.launcher?.unregister()
		}
	}

	return launcher

}
