/*
 * Binds Type rows for a search list and filters them through the Android Filter interface. Each
 * row shows the name and a breadcrumb path. A leaf row shows a checkbox, and a row with subtypes
 * shows a chevron and the number of subtypes. Auto-update is switched on, so rows are redrawn when
 * the Realm data changes. Filtering does no background work: the main-thread publish step runs a
 * Realm query and swaps the adapter's data.
 */
package be.ixdarel.qshe.ui.picktypes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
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

/**
 * The listener gets the row's Type for both a tap on the row and a tap on its checkbox.
 */
class SearchTypesAdapter(orderedData: OrderedRealmCollection<Type>, val listener: (Type) -> Unit)
    : RealmRecyclerViewAdapter<Type, SearchTypesAdapter.ViewHolderProject>(orderedData, true), Filterable {

    override fun onBindViewHolder(viewHolder: ViewHolderProject, position: Int) {
        // Binding reads the row at the position passed in, which holds even while updates are pending.
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolderProject {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_type_search, viewGroup, false)
        return ViewHolderProject(v)
    }

    inner class ViewHolderProject(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Returns null without binding anything when the adapter has no data collection.
         */
        fun setPosition(position: Int): Unit? {
            return itemView.run {
                data?.get(position)?.let { type ->
                    findViewById<TextView>(R.id.tvTypeName).text = type.name ?: ""
                    if (type.sub_types.isEmpty()) {
                        findViewById<CheckBox>(R.id.cbSelect).show()
                        findViewById<ImageView>(R.id.ivChevron).hide()
                        findViewById<TextView>(R.id.tvCount).hide()
                    } else {
                        findViewById<CheckBox>(R.id.cbSelect).hide()
                        findViewById<ImageView>(R.id.ivChevron).show()
                        findViewById<TextView>(R.id.tvCount).text = type.sub_types.size.toString()
                        findViewById<TextView>(R.id.tvCount).show()
                    }

                    // A default Realm is opened only to build the breadcrumb string, then closed
                    // once that string exists.
                    val realm = Realm.getDefaultInstance()
                    val breadcrumbs = TypeDao(realm).getBreadcrumbs(type)
                    realm.close()
                    findViewById<TextView>(R.id.tvTypeBreadcrumbs).text = breadcrumbs
                    // Level 0 marks a root type, which has no ancestors to show, so its breadcrumb
                    // line is hidden.
                    if (type.level == 0)
                        findViewById<TextView>(R.id.tvTypeBreadcrumbs).hide()
                    else
                        findViewById<TextView>(R.id.tvTypeBreadcrumbs).show()
                    // The checkbox is set from the stored flag on every bind, so after the
                    // listener changes the Type, the next bind shows the new state.
                    findViewById<CheckBox>(R.id.cbSelect).isChecked = type.checked
                    findViewById<CheckBox>(R.id.cbSelect).setOnClickListener {
                        listener(type)
                    }
                    setOnClickListener {
                        listener(type)
                    }
                }
            }
        }
    }

    fun filterResults(text: String) {
        // The query keeps only leaf types, those with an empty sub_types, whose name contains the
        // text, ignoring case, sorted by name. For example, "ab" matches "Cable" and "ABC", but
        // not a parent named "Label".
        val types = Realm.getDefaultInstance().use { it.where(Type::class.java).contains("name", text, Case.INSENSITIVE)
            .isEmpty("sub_types").sort("name", Sort.ASCENDING).findAll() }
        updateData(types)
    }

    override fun getFilter(): Filter {
        // A new filter is created on each call, and it holds only a reference back to this
        // adapter.
        return SearchFilter(this)
    }

    class SearchFilter(private val adapterSearch: SearchTypesAdapter) : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            // Returns empty results. All the work happens in publishResults, which Filter runs on
            // the main thread, where the Realm query and updateData run.
            return FilterResults()
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            adapterSearch.filterResults(charSequence.toString())
        }
    }

}
