/*
 * Click handler shared by several fragments, where kind picks the fragment type owner is cast to
 * and the action: composing an email, a menu action, going back or showing a logout popup. A kind
 * outside 0 to 3 does nothing, and a kind paired with the wrong fragment fails with
 * ClassCastException.
 */
package app.events

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import app.navigation.ActionClickListener
import com.google.android.material.button.MaterialButton
import com.ixdebex.R
import com.ixdebex.ui.EpubsFragment
import com.ixdebex.ui.seldaRen.SeldaRenMenuFragment
import com.ixdebex.ui.store.StoreBookFragment
import com.ixdebex.ui.tabs.HomeFragment

class MenuClickListener(val owner: Fragment, val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = owner as com.ixdebex.ui.EpubsFragment
                val context = fragment.requireContext()
                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; recipient and
                // subject are supplied as extras.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("add@bookapp.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "EPUB file")
                }
                try {
                    context.startActivity(Intent.createChooser(emailIntent, "Choose an email client"))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val fragment = owner as SeldaRenMenuFragment
                fragment.handleMenuClick()
            }
            2 -> {
                val fragment = owner as StoreBookFragment
                // Going through the back dispatcher runs any registered back callbacks, just as a
                // system back press would.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                val fragment = owner as HomeFragment
                val rootView = fragment.layoutInflater.inflate(R.layout.popup_logout, null, false)
                // The popup layout's root must be a LinearLayoutCompat and contain button_logout;
                // a missing button throws with its resource name.
                val actionButton = ViewBindings.findChildViewById(rootView, R.id.button_logout) as MaterialButton?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(R.id.button_logout)
                    )
                val popupWindow = PopupWindow(
                    rootView as LinearLayoutCompat,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
                )
                popupWindow.showAsDropDown(fragment.binding.popupAnchor)
                // The listener is attached after the popup is shown and receives both the popup
                // and the fragment.
                actionButton.setOnClickListener(
                    ActionClickListener(
                        0,
                        popupWindow,
                        fragment
                    )
                )
            }
        }
    }
}
