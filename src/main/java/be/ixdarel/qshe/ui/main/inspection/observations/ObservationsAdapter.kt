/*
 * Shows a live Realm list of observations as RecyclerView rows and reports taps on a row through
 * the listener. onCreateViewHolder inflates item_observation, and onBindViewHolder passes the
 * position to the holder, which looks up the item in the adapter's data and fills every view.
 * Passing true to RealmRecyclerViewAdapter turns on auto-update, so changes to the collection
 * refresh the rows. Breadcrumbs come from a short-lived default Realm that is opened and closed on
 * each bind.
 */
package be.ixdarel.qshe.ui.main.inspection.observations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.Observation
import be.ixdarel.qshe.extensions.show

import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class ObservationsAdapter(orderedData: OrderedRealmCollection<Observation>, val listener: (Observation) -> (Unit)) :
    RealmRecyclerViewAdapter<Observation, ObservationsAdapter.ViewHolderObservation>(orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewHolderObservation, position: Int) {
        viewHolder.setPosition(position)
    }

    inner class ViewHolderObservation(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Returns null without touching any view when the adapter's data is null, which leaves the
         * recycled row's old content in place. Otherwise it returns Unit after filling the row.
         */
        fun setPosition(position: Int): Unit? {
            return data?.get(position)?.run {
                itemView.findViewById<ImageView>(R.id.ivStatus).show()

                // Only the first type is shown. When the observation has no types, the name and
                // breadcrumb views are emptied.
                types.firstOrNull()?.run {
                    itemView.findViewById<TextView>(R.id.tvTypeName).text = name
                    // use closes the extra Realm instance once getBreadcrumbs returns, so none
                    // stays open per row.
                    val breadcrumbs = Realm.getDefaultInstance().use { TypeDao(it).getBreadcrumbs(this) }
                    itemView.findViewById<TextView>(R.id.tvTypeBreadcrumbs).text = breadcrumbs
                } ?: run {
                    itemView.findViewById<TextView>(R.id.tvTypeName).text = ""
                    itemView.findViewById<TextView>(R.id.tvTypeBreadcrumbs).text = ""
                }

                // The month name in the printed date, such as "05 March 2021 - 14:30", follows the
                // device's default locale.
                val observationRecordedAt = DateTime(recorded_at)
                itemView.findViewById<TextView>(R.id.tvDateHour).text =
                    DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm").print(observationRecordedAt)

                val numberOfPictures = pictures.size
                // Only exactly one picture picks the singular resource, so a count of 0 or 2 gets
                // the plural one.
                val picturesString = itemView.context.getString(if (numberOfPictures == 1) R.string.picture else R.string.pictures)
                itemView.findViewById<TextView>(R.id.tvPictureCount).text =
                    "$numberOfPictures $picturesString"

                val numberOfActionPoints = actionPointsLocal.size
                val actionPointString = itemView.context.getString(if (numberOfActionPoints == 1) R.string.actionpoint else R.string.actionpoints)
                itemView.findViewById<TextView>(R.id.tvActionPointsCount).text =
                    "$numberOfActionPoints $actionPointString"

                itemView.findViewById<TextView>(R.id.tvRemarks).text = remarks

                // The listener is set again on every bind, so a recycled view always reports the
                // observation it currently shows.
                itemView.setOnClickListener { listener.invoke(this) }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ObservationsAdapter.ViewHolderObservation {
        return ViewHolderObservation(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_observation, viewGroup, false)
        )
    }

}
