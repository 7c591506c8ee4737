/*
 * Lists Notice records from a Realm collection as item_sync rows, built the same way as the
 * inspection list. Each bind looks up the notice by position, writes its project name, formatted
 * start time and a progress indicator for isSyncing, and attaches tap and long-press callbacks
 * that carry that notice. The true flag makes the adapter redraw by itself when the results
 * change.
 */
package be.ixdarel.qshe.ui.main.sync

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_sync.view.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SyncNoticesAdapter(orderedData: OrderedRealmCollection<Notice>,
                              val listener: (Notice) -> Unit,
                              val listenerDelete: (Notice) -> Unit)
    : RealmRecyclerViewAdapter<Notice, SyncNoticesAdapter.ViewHolderSync>(orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewHolderSync, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderSync {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_sync, viewGroup, false)
        return ViewHolderSync(v)
    }

    inner class ViewHolderSync(item: View) : RecyclerView.ViewHolder(item) {

        fun setPosition(position: Int) = with(itemView) {
            // Uses the bind position; a null data collection leaves the row's previous content in
            // place.
            data?.get(position)?.run {
                // A notice with no project sets the text to null, which clears the field.
                tvProject.text = project?.name
                val date = DateTime(started_at)
                // Prints the day, the full month name, the year and the 24-hour time, and a new
                // formatter is built on every bind.
                val fmt = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")
                tvDateAndHour.text = fmt.print(date)

                if (this.isSyncing) {
                    progressBar.show()
                } else {
                    progressBar.invisible()
                }

                // The listeners are reset on each bind so they capture the notice now shown in the
                // recycled row.
                setOnClickListener { listener.invoke(this) }
                setOnLongClickListener {
                    listenerDelete.invoke(this)
                    true
                }
            }
        }
    }
}
