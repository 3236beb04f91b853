/*
 * A stateless singleton callback that opens the Intercom Home space when invoked.
 */
package app.navigation

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace

object IntercomHomeAction : () -> Unit {
    override fun invoke() {
        Intercom.client().present(IntercomSpace.Home)
    }
}
