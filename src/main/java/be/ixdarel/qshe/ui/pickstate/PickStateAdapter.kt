/*
 * Shows each Status of a Realm collection as an item_state row with its name and a check icon, and
 * hands the tapped Status to the listener. Because autoUpdate is passed as true, the adapter
 * refreshes its rows itself when the collection changes.
 */
package be.ixdarel.qshe.ui.pickstate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Status
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter
import kotlinx.android.synthetic.main.item_state.view.*

class PickStateAdapter(orderedData: OrderedRealmCollection<Status>,
                       val listener: (Status) -> Unit) : RealmRecyclerViewAdapter<Status, PickStateAdapter.ViewHolderState>(orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewHolderState, position: Int) {
        // All binding happens in the holder, against the adapter's current data.
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderState {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_state, viewGroup, false)

        return ViewHolderState(view)
    }

    inner class ViewHolderState(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Reads the row at the bound position. If there is no data, nothing is bound.
         */
        fun setPosition(position: Int) = data?.get(position)?.run {
            // A null name shows as empty text.
            itemView.tvName.text = this.name.orEmpty()
            if (this.checked) itemView.ivCheck.show() else itemView.ivCheck.invisible()
            // Set again on every bind, so a recycled view always reports the Status now at its
            // position, not the one it showed before.
            itemView.setOnClickListener {
                listener(this)
            }
        }
    }
}
