/*
 * Binds fragment_epubs. Every view is looked up with findViewById and !!, so a missing id throws
 * NullPointerException while the binding is constructed, before any field can be used.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.button.MaterialButton
import com.ixdebex.R

/** View binding of the EPUB import screen's layout (fragment_epubs). */
class FragmentEpubsBinding(val root: LinearLayoutCompat) {
    /**
     * Initializers run in declaration order, so the first missing id stops construction and the
     * lookups after it never run.
     */
    val iconImage: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.iconImage)!!
    val settingsTextView: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.settingsTextView)!!
    val permissionsTextView: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.permissionsTextView)!!
    val wifiTextView: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.wifiTextView)!!
    val importButton: MaterialButton = root.findViewById<MaterialButton>(R.id.importButton)!!
    val txtEpubFileState: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.txtEpubFileState)!!
    val menuLayout: LinearLayoutCompat = root.findViewById<LinearLayoutCompat>(R.id.menuLayout)!!
    val linkLayout: LinearLayoutCompat = root.findViewById<LinearLayoutCompat>(R.id.linkLayout)!!

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater. With true, inflate returns parent rather
         * than the new view, so bind receives parent and casts it. With false, bind gets the
         * fragment_epubs root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentEpubsBinding =
            bind(inflater.inflate(R.layout.fragment_epubs, parent, attachToParent))

        fun bind(view: View) = FragmentEpubsBinding(view as LinearLayoutCompat)
    }
}
