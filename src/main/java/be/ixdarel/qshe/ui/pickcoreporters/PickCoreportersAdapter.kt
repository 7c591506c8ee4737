/*
 * Shows personnel from a live Realm collection in a RecyclerView, with a one-letter header above
 * the first person of each last-name initial and a check icon on checked people. Taps are passed
 * to the caller's callback. Searching goes through getFilter: the filter does no background work
 * and, when publishing, re-queries Realm by first or last name and swaps the adapter's data with
 * updateData.
 */
package be.ixdarel.qshe.ui.pickcoreporters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show

import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter

class PickCoreportersAdapter(
    orderedData: OrderedRealmCollection<Personnel>,
    val listenerCheckPersonnel: (Personnel) -> Unit
) :
    RealmRecyclerViewAdapter<Personnel, PickCoreportersAdapter.ViewholderPersonnel>(orderedData, true),
    Filterable {

    override fun onBindViewHolder(viewHolder: ViewholderPersonnel, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewholderPersonnel {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pick_personnel, viewGroup, false)
        return ViewholderPersonnel(view)
    }

    /**
     * Scans the whole current data on every call, keeps the items whose last name has the same
     * first character, and checks that this item comes first among them; e.g. for data [Adams,
     * Baker, Allen] the group is [Adams, Allen], so only Adams gets the header. People with a null
     * last name all fall into one group.
     */
    fun isThisTheFirstItemWithThisCharacter(personnel: Personnel): Boolean {
        return data!!.filter { it?.last_name?.take(1) == personnel.last_name?.take(1) }.indexOf(personnel) == 0
    }

    /**
     * Case-insensitive substring match on first_name or last_name, each paired with model_type
     * "personnel"; the result replaces the adapter data.
     */
    fun filterResults(text: String) {
        updateData(
            Realm.getDefaultInstance().use { it
                .where(Personnel::class.java)
                .contains("first_name", text, Case.INSENSITIVE)
                .equalTo("model_type", "personnel")
                .or()
                .contains("last_name", text, Case.INSENSITIVE)
                .equalTo("model_type", "personnel")
                .findAll() }
        )

    }


    inner class ViewholderPersonnel(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Returns null only when data or the item is null; otherwise it fills in the header, names
         * and check icon and sets the click listener.
         */
        fun setPosition(position: Int): Unit? {
            val personnel = data?.get(position)
            return personnel?.let {
                if (isThisTheFirstItemWithThisCharacter(personnel)) {
                    itemView.findViewById<View>(R.id.tvHeader).show()
                    itemView.findViewById<TextView>(R.id.tvHeader).text = personnel.last_name?.take(1)?.toUpperCase()
                } else {
                    itemView.findViewById<View>(R.id.tvHeader).hide()
                }

                itemView.findViewById<TextView>(R.id.tvFirstname).text = personnel.first_name
                itemView.findViewById<TextView>(R.id.tvLastname).text = personnel.last_name
                if (personnel.checked) {
                    itemView.findViewById<ImageView>(R.id.ivCheck).show()
                } else {
                    itemView.findViewById<ImageView>(R.id.ivCheck).invisible()
                }
                // Set again on each bind because rows are recycled, so the click always reports
                // the person now shown in this row.
                itemView.setOnClickListener { listenerCheckPersonnel.invoke(personnel) }
            }

        }
    }

    override fun getFilter(): Filter {

        return PersonnelFilter(this)
    }

    inner
    class PersonnelFilter(private val adapterSearch: PickCoreportersAdapter) :
        Filter() {

        /**
         * The returned results are empty; the real query runs later in publishResults, which
         * Filter calls on the main thread.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            adapterSearch.filterResults(charSequence.toString())
        }
    }


}
