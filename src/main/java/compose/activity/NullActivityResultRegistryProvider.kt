/*
 * Default factory for LocalActivityResultRegistryOwner, and it always returns null.
 */
package compose.activity

import androidx.activity.result.ActivityResultRegistryOwner

internal object NullActivityResultRegistryProvider : () -> ActivityResultRegistryOwner? {

	override fun invoke(): ActivityResultRegistryOwner? = null

}
