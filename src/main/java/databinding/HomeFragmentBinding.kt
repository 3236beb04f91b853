package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixdebex.ui.RoundedConstraintLayout

// View binding of the home tab's layout (fragment_home); the observers use the second names.
class HomeFragmentBinding(
    val root: LinearLayoutCompat,
    val integrationsLayout: LinearLayoutCompat,
    val card: RoundedConstraintLayout,
    val iconButton: AppCompatImageView,
    val integrationsList: RecyclerView,
    val readablesList: RecyclerView,
    val progressIndicator: CircularProgressIndicator,
    val swipeRefresh: SwipeRefreshLayout,
    val headerText: AppCompatTextView,
) {
    val containerIntegrations get() = integrationsLayout
    val icMore get() = iconButton
    val listReading get() = readablesList
    val progressCircular get() = progressIndicator
    val txtContent get() = headerText

    /** The sign-out popup drops down from the more icon. */
    val popupAnchor: View get() = iconButton

    /** The signed-out overlay: the layout has none, so this view is not shown anywhere. */
    val overlay: View by lazy { View(root.context) }
}
