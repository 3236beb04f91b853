package compose.activity

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.State
import androidx.core.app.ActivityOptionsCompat

/** Holds the launcher the registry handed out for the current registration. */
class LauncherState<I> {
	var launcher: ActivityResultLauncher<I>? = null
}

/**
 * The launcher rememberLauncher returns: it launches through the current registration, which the
 * composition owns, so it cannot be unregistered by hand.
 */
class RememberedLauncher<I, O>(
	private val state: LauncherState<I>,
	private val currentContract: State<ActivityResultContract<I, O>>
) : ActivityResultLauncher<I>() {

	override fun launch(input: I, options: ActivityOptionsCompat?) {
		checkNotNull(state.launcher) { "Launcher has not been initialized" }.launch(input, options)
	}

	override fun unregister() {
		throw UnsupportedOperationException("Registration is automatically handled by rememberLauncher")
	}

	override val contract: ActivityResultContract<I, *>
		get() = currentContract.value
}
