/*
 * Wraps a BackHandler call as a raw (Composer, Int) function so a composer can invoke it directly.
 */
package compose.activity

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class ComposableCallLambda(
	private val enabled: Boolean,
	private val content: () -> Unit,
	private val flags: Int
) : (Composer, Int) -> Unit {

	/**
	 * The incoming int is ignored. The stored flags are passed instead, with bit 0 set by `or 1`.
	 */
	override fun invoke(composable: Composer, composition: Int) {
		val body: @Composable () -> Unit = { BackHandler(enabled, content) }
		@Suppress("UNCHECKED_CAST")
		(body as (Composer, Int) -> Unit)(composable, flags or 1)
	}

}
