/*
 * Binds a live Realm collection of Personnel to a RecyclerView, with automatic updates turned on,
 * and shows each row's names and check mark. A tap passes the row's Personnel to the listener.
 * Search goes through Filter: performFiltering returns empty results, and publishResults then
 * calls filterResults, which swaps the adapter's data for a fresh Realm query.
 */
package be.ixdarel.qshe.ui.pickreporter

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
import io.realm.kotlin.where
import kotlinx.android.synthetic.main.item_pick_personnel.view.*

class PickReporterAdapter(
    orderedData: OrderedRealmCollection<Personnel>,
    val listener: (Personnel) -> Unit
) : RealmRecyclerViewAdapter<Personnel, PickReporterAdapter.ViewHolderPersonnel>(orderedData, true),
    Filterable {
    // The row reads its item from the position argument, which holds even while updates are pending.
    override fun onBindViewHolder(viewHolder: ViewHolderPersonnel, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderPersonnel {

        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_pick_personnel, viewGroup, false)

        return ViewHolderPersonnel(view)
    }

    // The query chain reads as (first_name contains text AND model_type is "personnel") OR
    // (model_type is "personnel" AND last_name contains text), with both matches ignoring case.
    // For example, "an" matches a first name "Anna" or a last name "Jansen".
    fun filterResults(text: String) {
        updateData(
            Realm.getDefaultInstance().use { it
                .where<Personnel>()
                .contains("first_name", text, Case.INSENSITIVE)
                .equalTo("model_type", "personnel")
                .or()
                .equalTo("model_type", "personnel")
                .contains("last_name", text, Case.INSENSITIVE)
                .findAll() }
        )
    }

    override fun getFilter(): Filter {
        return PersonnelFilter(this)
    }

    /*
    * SELF-CLASSES *
    * ------------------------------------------------*/
    inner class ViewHolderPersonnel(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * If data is null, nothing is bound and a recycled row keeps its previous text and check
         * state.
         */
        fun setPosition(position: Int) =
            itemView.let { view ->
                data?.get(position)?.let { personnel ->
                    view.tvFirstname.text = personnel.first_name ?: ""
                    view.tvLastname.text = personnel.last_name ?: ""

                    if (personnel.checked) {
                        view.ivCheck.show()
                    } else {
                        view.ivCheck.invisible()
                    }

                    // The activity handles the tap by checking this record in Realm. The live
                    // results then rebind the row with the new flag.
                    view.setOnClickListener {
                        listener(personnel)
                    }
                }
            }
    }

    inner class PersonnelFilter(private val adapterSearch: PickReporterAdapter) : Filter() {
        /**
         * No work is done here; the query runs in publishResults, which Filter calls on the main
         * thread.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            adapterSearch.filterResults(constraint.toString())
        }
    }
}
