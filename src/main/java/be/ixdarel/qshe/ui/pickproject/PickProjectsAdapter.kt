/*
 * Renders a mixed list in which String entries become section headers and every other entry
 * becomes a project row. getItemViewType picks the row kind, and onCreateViewHolder and
 * onBindViewHolder both follow it. setObjects swaps in a whole new list and redraws. Each project
 * row shows the name, the division name looked up in Realm, the code, the distance in kilometres
 * and a check mark, and reports taps through listener.
 */
package be.ixdarel.qshe.ui.pickproject

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.DivisionDao
import be.ixdarel.qshe.data.dao.ProjectDao
import be.ixdarel.qshe.data.models.Project
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show
import be.ixdarel.qshe.util.MyUtils
import io.realm.Realm

class PickProjectsAdapter(
    val context: Context,
    var objectsList: List<Any>,
    val listener: (Project) -> (Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PROJECT = 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the String test decides the row kind, and binding casts everything else to Project,
        // so objectsList is expected to hold just Strings and Projects.
        return if (objectsList[position] !is String) {
            TYPE_PROJECT
        } else {
            TYPE_HEADER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_project_header, parent, false)
                ViewHolderProjectHeader(layoutView)
            }
            else -> {
                val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_project, parent, false)
                ViewHolderProject(layoutView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is worked out again from the position, so each cast below matches the
        // holder created for that type.
        when (getItemViewType(position)) {
            TYPE_HEADER -> {
                holder as ViewHolderProjectHeader
                holder.bindViews(objectsList[position] as String)
            }
            TYPE_PROJECT -> {
                holder as ViewHolderProject
                holder.bindViews(objectsList[position] as Project)
            }
        }
    }

    override fun getItemCount(): Int {
        return objectsList.size
    }

    fun setObjects(updates: List<Any>) {
        objectsList = updates
        // Every row is rebound with no diffing, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    inner class ViewHolderProjectHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(headerTitle: String) {
            itemView.findViewById<TextView>(R.id.tvHeaderTitle).text = headerTitle
        }
    }

    inner class ViewHolderProject(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(project: Project) {
            itemView.findViewById<TextView>(R.id.tvName).text = project.name ?: ""
            // A default Realm instance is opened for each bind and closed once the division name
            // has been read into the view.
            val realm = Realm.getDefaultInstance()
            val divisionDao = DivisionDao(realm)
            project.division_id?.let { divisionId ->
                val division = divisionDao.findFirstById(divisionId)
                // A division id with no matching division sets null, which leaves the label empty.
                itemView.findViewById<TextView>(R.id.tvDivision).text = division?.name
            } ?: run {
                // Without a division the label is cleared, as a recycled row keeps its old text.
                itemView.findViewById<TextView>(R.id.tvDivision).text = ""
            }
            realm.close()
            itemView.findViewById<TextView>(R.id.tvCode).text = project.code ?: ""
            project.distanceToCurrentLocationInMeter?.let { distanceInMeter ->
                // NO_DISTANCE is the placeholder distance for projects without a known location
                if (distanceInMeter != ProjectDao.NO_DISTANCE) {
                    // The distance is stored in metres, so 2345 m becomes 2.345 before roundDouble
                    // is asked for one decimal and shown with a km suffix.
                    val distanceInKm = MyUtils.roundDouble((distanceInMeter / 1000), 1)
                    itemView.findViewById<TextView>(R.id.tvDistance).text = "$distanceInKm km"
                } else {
                    itemView.findViewById<TextView>(R.id.tvDistance).text = ""
                }

            } ?: run {
                // A missing distance clears the label, just as the placeholder case does, so a
                // recycled row shows no stale value.
                itemView.findViewById<TextView>(R.id.tvDistance).text = ""
            }

            // Both branches set the icon, so a recycled row never keeps the check state of the
            // project it showed before.
            if (project.checked) {
                itemView.findViewById<ImageView>(R.id.ivCheck).show()
            } else {
                itemView.findViewById<ImageView>(R.id.ivCheck).invisible()
            }
            // The listener is set again on every bind, so a tap always reports the project
            // currently shown in this row.
            itemView.setOnClickListener {
                listener(project)
            }

        }
    }
}
