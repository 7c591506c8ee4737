/*
 * Lists Personnel from a live Realm collection in a RecyclerView, with a one-letter last-name
 * header shown only on the first row of each initial. Each bind reads the person at its position,
 * fills in the names and check icon, and forwards taps to listenerCheckPersonnel. Searching goes
 * through PersonnelFilter, whose publishResults runs a fresh Realm query and swaps the result in
 * with updateData.
 */
package be.ixdarel.qshe.ui.pickattendees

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

import kotlinx.android.synthetic.main.item_pick_personnel.view.*

class PickAttendeesAdapter(
        orderedData: OrderedRealmCollection<Personnel>,
        val listenerCheckPersonnel: (Personnel) -> Unit
) : RealmRecyclerViewAdapter<Personnel, PickAttendeesAdapter.ViewholderPersonnel>(orderedData, true),
        Filterable {
    // True when this person is the first one whose last name starts with its initial.
    fun isThisTheFirstItemWithThisCharacter(personnel: Personnel): Boolean {
        // A null last name gives a null key, which then matches only other null last names.
        // Example: with Adams, Baker and Brown in data, Brown's key "B" selects [Baker, Brown], so
        // its index is 1 and it gets no header. Each call scans all of data, which must be set.
        personnel.last_name?.take(1).let { character ->
            data!!.filter { character == it.last_name?.take(1) }.also {
                // Because also is inline, this return leaves the whole function with the result.
                return it.indexOf(personnel) == 0
            }
        }
    }

    override fun onBindViewHolder(viewHolder: PickAttendeesAdapter.ViewholderPersonnel, position: Int) {
        // The row is read from the position argument, which holds even while updates are pending.
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewholderPersonnel = ViewholderPersonnel(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_pick_personnel, viewGroup, false))

    fun filterResults(text: String) {
        // Keeps rows of model_type personnel whose first or last name contains the text, ignoring
        // case. For example, "an" keeps Anna and Jansen. The result replaces the adapter's
        // collection.
        updateData(Realm.getDefaultInstance().use { it
                .where(Personnel::class.java)
                .contains("first_name", text, Case.INSENSITIVE)
                .equalTo("model_type", "personnel")
                .or()
                .equalTo("model_type", "personnel")
                .contains("last_name", text, Case.INSENSITIVE)
                .findAll() })
    }

    override fun getFilter(): Filter {
        // A new filter is made on each call, and it holds no state of its own.
        return PersonnelFilter(this)
    }

    inner class PersonnelFilter(private val adapterSearch: PickAttendeesAdapter) : Filter() {
        /**
         * Returns empty results, so no work is done off the main thread. The query happens in
         * publishResults instead.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            return FilterResults()
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            adapterSearch.filterResults(charSequence.toString())
        }
    }

    inner class ViewholderPersonnel(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nothing is bound and null is returned when data is null. onBindViewHolder ignores the
         * returned value.
         */
        fun setPosition(position: Int): Unit? {
            return data?.get(position)?.let { personnel ->
                when (isThisTheFirstItemWithThisCharacter(personnel)) {
                    true -> itemView.findViewById<TextView>(R.id.tvHeader).apply {
                        this.show()
                        // For example, "de Smet" shows the header "D".
                        this.text = personnel.last_name?.take(1)?.toUpperCase()
                    }
                    else -> itemView.findViewById<TextView>(R.id.tvHeader).hide()
                }

                itemView.tvFirstname.text = personnel.first_name
                itemView.tvLastname.text = personnel.last_name

                when (personnel.checked) {
                    true -> itemView.findViewById<ImageView>(R.id.ivCheck).show()
                    else -> itemView.findViewById<ImageView>(R.id.ivCheck).invisible()
                }

                // The listener is set again on every bind, so a recycled row reports the person it
                // now shows.
                itemView.setOnClickListener {
                    listenerCheckPersonnel(personnel)
                }
            }
        }
    }
}
