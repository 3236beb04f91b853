package compose.activity

import androidx.compose.runtime.Composer
import app.billing.BillingContent

class ComposableCallLambda(
	private val enabled: Boolean,
	private val content: () -> Unit,
	private val flags: Int
) : (Composer, Int) -> Unit {

	override fun invoke(composable: Composer, composition: Int) {
		// Ignores the incoming composition flags and passes the construction flags with the lowest
		// bit set.
		BillingContent(enabled, content, composable, flags or 1)
	}

}
