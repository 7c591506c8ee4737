package be.ixdarel.qshe.ui.main.actionpoints.myactionpoints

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
 * Same row layout and header rule as the by-site adapter. Only the order of orderedData differs,
 * and that order decides which item carries each project header.
 */
class MyActionPointsByTimeAdapter(
        orderedData: OrderedRealmCollection<ActionPoint>,
        val listener: (actionpoint: ActionPoint) -> Unit
) : RealmRecyclerViewAdapter<ActionPoint, MyActionPointsByTimeAdapter.ViewHolderMyActionpoint>(orderedData, true) {


    override fun onBindViewHolder(viewHolder: ViewHolderMyActionpoint, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderMyActionpoint {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_action_point_with_header, viewGroup, false)
        return ViewHolderMyActionpoint(view)
    }

    inner class ViewHolderMyActionpoint(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setPosition(position: Int): ActionPoint? {
            // Uses the bound position. If data is null, nothing is bound and null is returned.
            val actionPoint = data?.get(position)

            actionPoint?.let { ap ->

                //Project
                if (isThisTheFirstActionPointWithThisProject(ap)) {
                    itemView.tvProject.show()
                    itemView.tvProject.text = ap.project?.name
                } else {
                    itemView.tvProject.hide()
                }

                // category, emptied first so a recycled row keeps no earlier item's category
                itemView.tvCategory.text = ""
                ap.observation?.types?.firstOrNull()?.let {
                    itemView.tvCategory.text = it.name
                }

                // Date and hour
                ap.created_at?.let { date ->
                    val jodatime = DateTime(date * 1000)
                    // Formatted in the default time zone and locale.
                    val dtfOut = DateTimeFormat.forPattern("dd MMMM yyyy - HH:mm")
                    itemView.tvDateHour.text = dtfOut.print(jodatime)
                }

                // Description
                itemView.tvDescription.text = ap.description

                // Distance, NO_DISTANCE marks an unknown distance and is shown as empty
                var strDistance = ""

                when (val distanceToActionPoint = ap.distanceToCurrentLocationInMeter) {
                    is Double -> {
                        // Meters are divided by 1000 before rounding to one decimal. Only an exact
                        // NO_DISTANCE or a null distance gives an empty text.
                        strDistance = if (!distanceToActionPoint.equals(ActionPointDao.NO_DISTANCE)) MyUtils.roundDouble(distanceToActionPoint / 1000, 1).toString() + " km" else ""
                    }
                }

                itemView.tvDistance.text = strDistance
                // This is the full listener
                itemView.setOnClickListener { listener.invoke(ap) }
            }
            return actionPoint
        }
    }

    /**
     * True only for the first action point with this project name in the adapter's order. Null
     * project names group together. Each call filters the full collection, and data must not be
     * null.
     */
    fun isThisTheFirstActionPointWithThisProject(actionPoint: ActionPoint): Boolean {
        val projectName = actionPoint.project?.name
        return data!!.filter { it.project?.name == projectName }.indexOf(actionPoint) == 0
    }
}
