/*
 * Shows Realm Notification results as item_notification rows in a RecyclerView. The adapter is
 * built with autoUpdate set to true, so the list refreshes when the Realm collection changes. Each
 * bind delegates to the holder's setPosition. That method fills in the title, message and
 * formatted date, and shows the action-point button only when there is an action point id. A row
 * click passes the Notification to `listener`, and a button click passes the id to
 * `listenerOpenActionPoint`.
 */
package be.ixdarel.qshe.ui.main.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Notification
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_notification.view.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class NotificationsAdapter(
                            orderedData: OrderedRealmCollection<Notification>,
                            val listener: (Notification) -> Unit,
                            val listenerOpenActionPoint: (Int) -> Unit
) : RealmRecyclerViewAdapter<Notification, NotificationsAdapter.ViewHolderNotification>(
        orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewHolderNotification, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderNotification {

        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_notification, viewGroup, false)
        return ViewHolderNotification(view)
    }

    inner class ViewHolderNotification(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Returns null and leaves the views untouched when the adapter has no data. Otherwise it
         * returns the bound notification.
         */
        fun setPosition(position: Int): Notification? {
            return data?.get(position)?.let { notification ->
                itemView.tvTitle.text = notification.title ?: ""
                itemView.tvMessage.text = notification.content ?: ""
                notification.created_at?.let {
                    // created_at is multiplied by 1000 for Joda's milliseconds, so it is read as
                    // seconds; for example, 1500000000 becomes 1500000000000 ms.
                    val dateTime = DateTime(it * 1000)
                    // The month name follows the default locale, and hours use the 24-hour clock.
                    val dateTimeFormatter = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")
                    itemView.tvDateHour.text = dateTimeFormatter.print(dateTime)
                }
                val actionPointId = notification.extra_data?.action_point_id
                if (actionPointId == null) {
                    itemView.btnOpenActionPoint.hide()
                } else {
                    itemView.btnOpenActionPoint.show()
                }
                // The listener is set again on every bind, so a recycled holder never keeps the id
                // of a previous row.
                itemView.btnOpenActionPoint.setOnClickListener {
                    actionPointId?.let { listenerOpenActionPoint(it) }
                }
                // The lambda captures the notification bound at this position.
                itemView.setOnClickListener {
                    listener(notification)
                }
                notification
            }
        }
    }
}
