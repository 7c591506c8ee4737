/*
 * Binds a live Realm collection of action points to RecyclerView rows. Each row shows a project
 * header, category, creation date, description and distance, and a tap passes its item to the
 * listener. The adapter's first-of-project check decides which rows show the header, by scanning
 * the whole collection in its current order.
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

/**
 * The true argument turns on auto-update, so changes to the Realm collection refresh the list
 * without manual notify calls.
 */
class SiteActionpointsByTimeAdapter(orderedData: OrderedRealmCollection<ActionPoint>, val listener: (ActionPoint) -> Unit) : RealmRecyclerViewAdapter<ActionPoint, SiteActionpointsByTimeAdapter.ViewHolderSiteActionpoint>(orderedData, true) {
    override fun onBindViewHolder(viewHolder: ViewHolderSiteActionpoint, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderSiteActionpoint {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_action_point_with_header, viewGroup, false)
        return ViewHolderSiteActionpoint(view)
    }

    /**
     * Filters the whole collection on every bind, so binding costs grow with list size; items
     * whose project or name is null form one group. Example: projects A, B, A give headers on rows
     * 0 and 1 only.
     */
    fun isThisTheFirstActionPointWithThisProject(actionPoint: ActionPoint): Boolean {
        val name = actionPoint.project?.name
        val sameNameActionpoints = data!!.filter { it.project?.name == name }
        return sameNameActionpoints.indexOf(actionPoint) == 0
    }

    inner class ViewHolderSiteActionpoint(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Does nothing when the adapter has no data.
         */
        fun setPosition(position: Int) = with(itemView) {
            data?.get(position)?.let { actionPoint ->

                if (isThisTheFirstActionPointWithThisProject(actionPoint)){
                    // Show and hide are both needed because recycled rows keep the visibility set
                    // by an earlier item.
                    tvProject.show()
                    tvProject.text = actionPoint.project?.name
                }else{
                    tvProject.hide()
                }

                //Category, emptied first so a recycled row keeps no earlier item's category
                tvCategory.text = ""
                val firstType = actionPoint.observation?.types?.firstOrNull()
                firstType?.let { tvCategory.text =  it.name}

                //Date and hour
                actionPoint.created_at?.let {
                    // created_at is read as seconds and scaled to the milliseconds that DateTime
                    // expects.
                    val dateTime = DateTime(it * 1000)
                    val formatter = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")

                    tvDateHour.text = dateTime.toString(formatter)
                }

                //Description
                tvDescription.text = actionPoint.description

                //Distance
                val distanceToCurrentLocation = actionPoint.distanceToCurrentLocationInMeter
                // The NO_DISTANCE sentinel and null both give an empty label; otherwise meters
                // become kilometers, e.g. 1234.0 becomes 1.234 before MyUtils.roundDouble rounds
                // it to one place.
                val distance = if ((distanceToCurrentLocation == ActionPointDao.NO_DISTANCE) || (distanceToCurrentLocation == null)) ""
                else "${MyUtils.roundDouble(distanceToCurrentLocation / 1000, 1)} km"
                tvDistance.text = distance


                // Set again on each bind so the click reports the item now shown, not the one
                // bound to this row earlier.
                setOnClickListener { listener(actionPoint) }
                actionPoint
            }
        }
    }
}
