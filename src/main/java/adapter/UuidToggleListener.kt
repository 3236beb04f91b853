/*
 * On a tap, removes the uuid from the shared set if it is present or adds it if not, then always
 * runs onChanged.
 */
package adapter

import android.view.View

class UuidToggleListener(
    private val selectedUuids: MutableSet<String>,
    private val uuid: String,
    private val onChanged: () -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (uuid in selectedUuids) {
            selectedUuids.remove(uuid)
        } else {
            selectedUuids.add(uuid)
        }
        onChanged()
    }
}
