/*
 * Shows scanned Wi-Fi networks as a RecyclerView list that always ends in one footer row, which is
 * also the only row when no networks are present. updateNetworks diffs the old list against the
 * new one, replaces the backing list and dispatches the changes. It also rebinds the footer when
 * the list switches between empty and non-empty. Network rows are matched across updates by ssid.
 * A tap on a network row reaches the listener's onNetworkClick through NetworkClickListener, and a
 * tap on the footer calls onFooterClick.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixdebex.R
import app.improv.ImprovScannedNetwork
import app.ui.FooterBinding
import app.ui.FrameBinding
import app.ui.ImageTextBinding

class NetworkAdapter(val listener: NetworkListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val networks = arrayListOf<ImprovScannedNetwork>()

    fun updateNetworks(list: List<ImprovScannedNetwork>) {
        // The callback is given the networks list itself, so the diff must be calculated before
        // that list is cleared; otherwise oldList would already hold the new contents.
        val diffCallback = NetworkDiffCallback(networks, list)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
        // The footer's message depends on whether the list is empty, which the diff does not cover.
        val footerChanged = networks.isEmpty() != list.isEmpty()
        networks.clear()
        networks.addAll(list)
        diffResult.dispatchUpdatesTo(this)
        // The footer sits right after the last network, so with 3 new networks it is position 3,
        // and with an empty list it is position 0.
        if (footerChanged) notifyItemChanged(list.size)
    }

    class NetworkViewHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView) {
        val binding = ImageTextBinding.bind(itemView)
    }

    class FooterViewHolder(itemView: FrameLayout) : RecyclerView.ViewHolder(itemView) {
        val binding = FooterBinding.bind(itemView)
    }

    /**
     * Items count as the same network when their ssid matches, and count as unchanged only when
     * the whole objects are equal.
     */
    class NetworkDiffCallback(private val oldList: ArrayList<ImprovScannedNetwork>, private val newList: List<ImprovScannedNetwork>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            // Two different scan results sharing an ssid are treated as one item, so they can be
            // moved or updated in place rather than removed and inserted.
            return oldItem.ssid == newItem.ssid
        }
    }

    /**
     * getItemViewType returns 0 for network rows and footerViewType for the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_network, parent, false)
            NetworkViewHolder(ImageTextBinding.bind(view).root)
        } else if (viewType == footerViewType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.footer, parent, false)
            FooterViewHolder(FooterBinding.bind(view).root)
        } else {
            SimpleViewHolder(FrameBinding.inflate(LayoutInflater.from(parent.context), parent).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NetworkViewHolder) {
            val network = networks[position]
            holder.binding.apply {
                label.text = network.ssid
                // Signal strength icon, with a lock variant for secured networks
                val drawable = if (network.auth && network.signalLevel == 4) R.drawable.ic_wifi_4_lock else if (network.auth && network.signalLevel == 3) R.drawable.ic_wifi_3_lock else if (network.auth && network.signalLevel == 2) R.drawable.ic_wifi_2_lock else if (network.auth && network.signalLevel < 2) R.drawable.ic_wifi_1_lock else if (network.signalLevel == 4) R.drawable.ic_wifi_4 else if (network.signalLevel == 3) R.drawable.ic_wifi_3 else if (network.signalLevel == 2) R.drawable.ic_wifi_2 else if (network.signalLevel < 2) R.drawable.ic_wifi_1 else R.drawable.ic_wifi_4_lock
                // The drawable chosen above uses the lock variant when auth is true. Levels 4, 3
                // and 2 each get their own icon, and any level below 2 gets the level-1 icon, so
                // an auth network at level 0 shows ic_wifi_1_lock.
                icon.setBackgroundResource(drawable)
            }
            // A new listener is set on each bind so a recycled row reports the network now bound
            // to it, not an earlier one.
            holder.itemView.setOnClickListener(NetworkClickListener(this, network))
        } else if (holder is FooterViewHolder) {
            val empty = networks.isEmpty()
            holder.binding.apply {
                // An empty list shows the empty message, and a non-empty list shows the refresh
                // prompt.
                val resource = if (empty) R.string.format_library_empty else R.string.format_networks_refresh
                message.text = root.context.getString(resource)
            }
            holder.itemView.setOnClickListener { listener.onFooterClick() }
        }
    }

    override fun getItemCount(): Int {
        // The count is the number of networks plus the footer, so 0 networks give 1 row and 5
        // networks give 6.
        return if (networks.isNotEmpty()) networks.size + 1 else 1
    }

    override fun getItemViewType(position: Int): Int {
        // With 2 networks, positions 0 and 1 are network rows and position 2 is the footer; with
        // none, position 0 is the footer.
        return if (networks.isEmpty() || networks.size == position) footerViewType else 0
    }

    interface NetworkListener {
        fun onFooterClick()

        fun onNetworkClick(network: ImprovScannedNetwork)
    }

    companion object {
        /**
         * Kept distinct from 0, the type used for network rows.
         */
        const val footerViewType: Int = 1
    }
}
