/*
 * Realm-backed RecyclerView adapter with auto-update on, so the list redraws when the underlying
 * Realm results change. Each bound row shows its action point's first observation type, creation
 * date, description and distance in kilometres. The project name appears as a header only on the
 * first item in the data carrying that project name. A tap on a row hands its ActionPoint to
 * listener.
 */
package be.ixdarel.qshe.ui.main.actionpoints.siteactionpoints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.ActionPointDao
import be.ixdarel.qshe.data.models.ActionPoint
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.util.MyUtils

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_action_point_with_header.view.*

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SiteActionpointsBySiteAdapter(orderedData: OrderedRealmCollection<ActionPoint>, val listener: (ActionPoint) -> Unit)
    : RealmRecyclerViewAdapter<ActionPoint, SiteActionpointsBySiteAdapter.ViewHolderSiteActionpoint>(orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewHolderSiteActionpoint, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderSiteActionpoint {

        val inflater = LayoutInflater.from(viewGroup.context)
        return ViewHolderSiteActionpoint(inflater.inflate(R.layout.item_action_point_with_header, viewGroup, false))
    }

    inner class ViewHolderSiteActionpoint(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setPosition(position: Int): ActionPoint? {
            // data can be null, in which case nothing is bound and null is returned.
            val itemActionPoint = data?.get(position)
            itemActionPoint?.let { actionPoint ->

                if (isThisTheFirstActionPointWithThisProject(actionPoint)) {
                    itemView.tvProject.show()
                    itemView.tvProject.text = actionPoint.project?.name
                } else {
                    itemView.tvProject.hide()
                }

                // Cleared first because holders are recycled; without this, an observation with no
                // types would show the previous row's category.
                itemView.tvCategory.text = ""
                actionPoint.observation?.types?.firstOrNull()?.let { actionPointType ->
                    itemView.tvCategory.text = actionPointType.name
                }

                // created_at is taken as seconds and multiplied to milliseconds, e.g. 1500000000
                // becomes 1500000000000.
                actionPoint.created_at?.let { createdAt ->
                    val datetime = DateTime(1000 * createdAt)
                    val fmt = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")
                    itemView.tvDateHour.text = fmt.print(datetime)
                }

                itemView.tvDescription.text = actionPoint.description

                // Meters are divided by 1000 before rounding to one decimal, e.g. 2345 becomes
                // 2.345; null or NO_DISTANCE shows an empty string.
                itemView.tvDistance.text = actionPoint.distanceToCurrentLocationInMeter?.let { distanceToCurrentLocationInMeter ->
                    if (distanceToCurrentLocationInMeter == ActionPointDao.NO_DISTANCE) ""
                    else "${MyUtils.roundDouble(distanceToCurrentLocationInMeter / 1000, 1)} km"
                } ?: ""

                itemView.setOnClickListener { listener.invoke(actionPoint) }

            }
            return itemActionPoint
        }

    }

    fun isThisTheFirstActionPointWithThisProject(actionPoint: ActionPoint): Boolean {
        val projectName = actionPoint.project?.name
        // Items without a project all match a null name, so only the first of them counts as
        // first; the filter walks the whole list on every bind, and data!! throws if data is null.
        return data!!.filter { it.project?.name == projectName }.indexOf(actionPoint) == 0
    }

}
