/*
 * Default factory for LocalOnBackPressedDispatcherOwner, and it always returns null.
 */
package compose.activity

import androidx.activity.OnBackPressedDispatcherOwner

internal object NullOnBackPressedDispatcherOwnerProvider : () -> OnBackPressedDispatcherOwner? {

	override fun invoke(): OnBackPressedDispatcherOwner? = null

}
