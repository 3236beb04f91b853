package adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/** A holder for the plain frame row. */
class FrameViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view)
