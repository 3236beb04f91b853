/*
 * On a tap, hands the readable captured at creation to the adapter's listener as a click.
 */
package adapter

import android.view.View
import com.ixdebex.model.readables.ModelReadableBase

class ReadableClickListener(
    private val adapter: ReadableAdapter,
    private val readableBase: ModelReadableBase
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onReadableClicked(readableBase)
    }
}
