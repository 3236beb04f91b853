package viewutil

import android.view.View
import androidx.viewbinding.ViewBindings

/** ViewBindings' child lookup with the id first. */
object ViewLookup {
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, view: View): T? = ViewBindings.findChildViewById(view, id)
}
