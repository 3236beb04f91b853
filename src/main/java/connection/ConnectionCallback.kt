package connection

import androidx.lifecycle.lifecycleScope
import app.store.observers.SubscriptionBillingCoroutine
import com.ixdebex.ui.store.StoreSubscriptionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs once a billing client is connected. Kind 3: the subscription screen queries its product
// and binds the subscribe button (SubscriptionBillingCoroutine), off the main thread.
class ConnectionCallback(private val owner: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val fragment = owner as StoreSubscriptionFragment
        fragment.lifecycleScope.launch(Dispatchers.IO) { SubscriptionBillingCoroutine(fragment).run() }
    }
}
