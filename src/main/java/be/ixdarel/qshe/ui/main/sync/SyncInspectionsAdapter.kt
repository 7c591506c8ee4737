/*
 * Shows Inspection records from a Realm collection in a RecyclerView, one item_sync row each.
 * onCreateViewHolder inflates a row, onBindViewHolder passes its position to the holder, and the
 * holder fills in the project name, start time and sync spinner and wires the two callbacks.
 * Passing true to the base adapter makes it refresh rows by itself when the Realm collection
 * changes.
 */
package be.ixdarel.qshe.ui.main.sync

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_sync.view.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SyncInspectionsAdapter(orderedData: OrderedRealmCollection<Inspection>,
                             val listener: (Inspection) -> Unit,
                             val listenerDelete: (Inspection) -> Unit)
    : RealmRecyclerViewAdapter<Inspection, SyncInspectionsAdapter.ViewHolderSync>(orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewHolderSync, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderSync {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_sync, viewGroup, false)
        return ViewHolderSync(v)
    }

    /**
     * Inner so it can read the adapter's data and both listeners.
     */
    inner class ViewHolderSync(item: View) : RecyclerView.ViewHolder(item) {

        fun setPosition(position: Int) = with(itemView) {
            // Binds by the position passed to onBindViewHolder; when data is null nothing is set
            // and a recycled row keeps its old content.
            data?.get(position)?.run {
                tvProject.text = project?.name
                val date = DateTime(started_at)
                val fmt = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")
                tvDateAndHour.text = fmt.print(date)

                // Both branches set the spinner, so a recycled row never keeps the previous item's
                // state.
                if (this.isSyncing) {
                    progressBar.show()
                } else {
                    progressBar.invisible()
                }

                setOnClickListener { listener.invoke(this) }
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                setOnLongClickListener {
                    listenerDelete.invoke(this)
                    true
                }
            }
        }
    }
}
