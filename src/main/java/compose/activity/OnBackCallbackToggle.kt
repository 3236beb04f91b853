/*
 * Each invocation sets the callback's isEnabled to the value fixed at construction.
 */
package compose.activity

import androidx.activity.OnBackPressedCallback

class OnBackCallbackToggle(private val callback: OnBackPressedCallback, private val enabled: Boolean) :
	() -> Unit {

	override fun invoke() {
		callback.isEnabled = enabled
	}

}
