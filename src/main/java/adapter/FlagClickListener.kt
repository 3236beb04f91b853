/*
 * Tells the adapter's listener that a flag was toggled, passing the value fixed when the listener
 * was created.
 */
package adapter

import android.view.View

class FlagClickListener(
    private val adapter: ReadableAdapter,
    private val flag: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener.onFlagToggled(flag)
    }
}
