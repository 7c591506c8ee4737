/*
 * Shows Type records from a live Realm collection as picker rows and swaps that collection when
 * the user searches. The holder fills each row from the item at its position: leaf types get a
 * checkbox, types with children get a chevron and a checked-children count, and non-root types get
 * breadcrumbs from TypeDao. Row and checkbox clicks both pass the Type to the caller's listener.
 * Search runs through SearchFilter, which calls filterResults to query by name and replace the
 * data.
 */
package be.ixdarel.qshe.ui.picktypes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.Type
import be.ixdarel.qshe.extensions.hide
import be.ixdarel.qshe.extensions.show

import io.realm.Case
import io.realm.OrderedRealmCollection
import io.realm.Realm
import io.realm.RealmRecyclerViewAdapter
import io.realm.Sort

import kotlinx.android.synthetic.main.item_type_search.view.*

class PickTypeAdapter(
    orderedData: OrderedRealmCollection<Type>,
    val listener: ((type: Type) -> Unit)
) : RealmRecyclerViewAdapter<Type, PickTypeAdapter.ViewHolderProject>(orderedData, true), Filterable {

    // Binding runs entirely in the holder, which reads the item at the bound position.
    override fun onBindViewHolder(viewHolder: ViewHolderProject, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderProject {
        val view = LayoutInflater
                .from(viewGroup.context)
                .inflate(
                        R.layout.item_type_search,
                        viewGroup,
                        false
                )
        return ViewHolderProject(view)
    }

    inner class ViewHolderProject(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setPosition(position: Int) = with(itemView) {
            // data is the adapter's current collection; when it is null nothing is bound and the
            // recycled view keeps what it last showed.
            data?.get(position)?.let { type ->
                tvTypeName.text = type.name.orEmpty()

                // Only a type without sub_types gets a checkbox, so only leaves are picked
                // directly.
                if (type.sub_types.isEmpty()) { // leaf of the tree
                    cbSelect.show()
                    ivChevron.hide()
                    tvCount.hide()
                } else { // middle part of the tree
                    cbSelect.hide()
                    ivChevron.show()

                    // calculate how much children are selected
                    var amount = 0
                    // Only direct children count: three sub_types with two checked shows 2, and
                    // none checked hides the count.
                    type.sub_types.forEach {
                        if (it.checked)
                            amount += 1
                    }
                    if (amount > 0) {
                        tvCount.text = amount.toString()
                        tvCount.show()
                    } else {
                        tvCount.hide()
                    }
                }

                // A default Realm instance is opened and closed around this lookup on every bind.
                val breadcrumbs = Realm.getDefaultInstance().use { TypeDao(it).getBreadcrumbs(type) }
                tvTypeBreadcrumbs.text = breadcrumbs
                if (type.level == 0) { // if root, no breadcrums
                    tvTypeBreadcrumbs.hide()
                } else {
                    tvTypeBreadcrumbs.show()
                }

                cbSelect.isChecked = type.checked

                // The checkbox and the row only forward the Type; the checked flag is not written
                // here and is reapplied from type.checked on the next bind.
                cbSelect.setOnClickListener {
                    listener(type)
                }

                setOnClickListener {
                    listener(type)
                }
            }
        }
    }

    // Matches names containing text anywhere, ignoring case, sorted ascending by name.
    fun filterResults(text: String) {
        val types = Realm.getDefaultInstance().use { it.where(Type::class.java)
                .contains("name", text, Case.INSENSITIVE)
                .findAll().sort("name", Sort.ASCENDING) }
        // updateData replaces the adapter's collection, so the query result becomes the shown
        // list.
        updateData(types)
    }

    override fun getFilter(): Filter {
        return SearchFilter(this)
    }

    inner class SearchFilter(private val adapterSearch: PickTypeAdapter) : Filter() {

        // Invoked in a worker thread to filter the data according to the constraint.
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // The empty result is ignored, because publishResults runs the Realm query itself on
            // the UI thread.
            return FilterResults()
        }

        // Invoked in the UI thread to publish the filtering results in the user interface.
        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            adapterSearch.filterResults(constraint.toString())
        }

    }
}
