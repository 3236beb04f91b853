package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder for a row with nothing to bind. */
class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
