/*
 * Binds reader_board_menu. Each view is fetched with findViewById and !!, so any missing id throws
 * NullPointerException at construction. The getters give the listener's and observers' names for
 * views already held.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.R

/** View binding of the reader-board menu's layout (reader_board_menu). */
class SeldaRenMenuBinding(val root: LinearLayoutCompat) {
    val backBut: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.backBut)!!
    val textView26: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.textView26)!!
    val switch0: SwitchCompat = root.findViewById<SwitchCompat>(R.id.switch0)!!
    val divider: View = root.findViewById<View>(R.id.divider)!!
    val row: LinearLayoutCompat = root.findViewById<LinearLayoutCompat>(R.id.row)!!
    /**
     * time holds the name text, shown as txtMyName below.
     */
    val time: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.time)!!
    // The same switch, divider, update row and name under the names the listener and observers use.
    val secondDivider get() = divider
    /**
     * txtUpdateMyName is the row layout, not a text view, so it is typed LinearLayoutCompat.
     */
    val txtUpdateMyName get() = row
    val txtMyName get() = time
    val switchShowMyName get() = switch0
    /**
     * A real lookup, not an alias, though it sits among the getters. Its id must also be present
     * or construction throws.
     */
    val loadingShowMyName: CircularProgressIndicator = root.findViewById<CircularProgressIndicator>(R.id.loadingShowMyName)!!

    companion object {
        fun bind(view: View) = SeldaRenMenuBinding(view as LinearLayoutCompat)
    }
}
