/*
 * Binds personnel rows from the database to the pick list and filters them by name. The adapter
 * takes live Realm results, and RealmRecyclerViewAdapter is told to refresh rows as that data
 * changes. Each row shows a first and last name, shows a check mark for checked records, and
 * reports taps to the caller's listener. Search text goes through PersonnelFilter to
 * filterResults, which runs a new database query and swaps the adapter's data for its results.
 */
package be.ixdarel.qshe.ui.pickassignedto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Personnel
import be.ixdarel.qshe.extensions.invisible
import be.ixdarel.qshe.extensions.show
import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter
import io.realm.Sort
import kotlinx.android.synthetic.main.item_pick_personnel.view.*

/**
 * @param orderedData is the list of data that will be binded to the RecyclerView
 * and will be provided by the viewModel to the activity.
 * @param listener handles the click on a @see [Personnel] object.
 */
class PickAssignedToAdapter(orderedData: OrderedRealmCollection<Personnel>,
                            val listener: (Personnel) -> Unit) :
        RealmRecyclerViewAdapter<Personnel, PickAssignedToAdapter.ViewHolderPersonnel>(orderedData, true), Filterable {

    // Binding reads the item at the `position` argument, which holds even while updates are pending.
    override fun onBindViewHolder(viewHolder: ViewHolderPersonnel, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderPersonnel {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pick_personnel, viewGroup, false)
        return ViewHolderPersonnel(view)
    }

    /**
     * @param itemView is the view inflated in [onCreateViewHolder].
     */
    inner class ViewHolderPersonnel(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Reads the item from the adapter's current data; if there is none at that position, the
         * row keeps what it showed before.
         */
        fun setPosition(position: Int) = with(itemView) {
            data?.get(position)?.run {

                tvFirstname.text = first_name ?: ""
                tvLastname.text = last_name ?: ""

                // The check mark appears only for records whose checked flag is set.
                if (checked) {
                    ivCheck.show()
                } else {
                    ivCheck.invisible()
                }

                // The listener is set again on every bind, so a recycled row reports the record it
                // now shows.
                itemView.setOnClickListener { listener(this) }
            }
        }
    }

    // Each call makes a new filter tied to this adapter.
    override fun getFilter(): Filter = PersonnelFilter(this)

    inner class PersonnelFilter(private val adapterSearch: PickAssignedToAdapter) : Filter() {
        // No work is done here; the whole search happens in publishResults.
        override fun performFiltering(constraint: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            // Only the text is used, since the results from performFiltering are always empty.
            adapterSearch.filterResults(constraint.toString())
        }
    }

    fun filterResults(text: String) {
        val realm = Realm.getDefaultInstance()

        // Sorts by last name, then by first name, both ascending.
        val sortFields = arrayOf("last_name","first_name")
        val sortDirections = arrayOf(Sort.ASCENDING, Sort.ASCENDING)

        // Matches records of model_type "personnel" whose first name or last name contains the
        // text, ignoring case. For example, "an" matches both "Ann" and "Dylan".
        val results = realm
                .where(Personnel::class.java)
                .contains("first_name", text, Case.INSENSITIVE).equalTo("model_type", "personnel").or().contains("last_name", text, Case.INSENSITIVE).equalTo("model_type", "personnel")

                .sort(sortFields, sortDirections)
                .findAll()
        realm.close()
        // Replaces the data the adapter shows, so the list redraws with the matches.
        updateData(results)
    }
}
