/*
 * Shows a list of Type records as rows, each with a name, breadcrumb text and an optional delete
 * icon. The adapter holds the list and a deletable flag, and each bind fills one row and sends
 * delete taps to the registered listener with that row's position. Callers replace the whole list
 * through updateData.
 */
package be.ixdarel.qshe.ui.main.inspection.addobservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.Type

import io.realm.Realm

import kotlinx.android.synthetic.main.item_show_type.view.*

class AddTypesAdapter (
    var data: List<Type> = mutableListOf(),
    var deletable: Boolean = true)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemActionListener {
        /**
         * The empty default body means an implementer that does not override it gets no reaction
         * to delete taps.
         */
        fun onRemoveClick(position: Int) {}
    }

    private var mOnItemActionListener: OnItemActionListener? = null

    class TypeViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: Type, position: Int, onItemActionListener: OnItemActionListener?, deletable: Boolean) {
            itemView.apply {
                tvTypeName.text = item.name
                // A Realm instance is opened only for the breadcrumb lookup and closed once the
                // text has been set.
                val realm = Realm.getDefaultInstance()
                tvTypeBreadcrumbs.text = TypeDao(realm).getBreadcrumbs(item)
                realm.close()
                // GONE rather than INVISIBLE, so the row keeps no space for the icon when deletion
                // is off.
                ivDelete.visibility = if (deletable) { View.VISIBLE } else { View.GONE }
                ivDelete.setOnClickListener {
                    // The listener value and the position are taken at bind time, so a listener
                    // set later reaches a row only after it is bound again; with no listener the
                    // tap does nothing.
                    onItemActionListener?.onRemoveClick(position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_show_type, parent, false)
        return TypeViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only TypeViewHolder is ever created, so any other holder type would stay unbound.
        when (holder) {
            is TypeViewHolder -> {
                holder.bind(data[position], position, mOnItemActionListener, deletable)
            }
        }
    }

    fun setOnItemActionListener(onItemActionListener: OnItemActionListener) {
        mOnItemActionListener = onItemActionListener
    }

    fun updateData(data: List<Type>) {
        this.data = data
        // Rebinds every row, which also hands the current listener to each row.
        notifyDataSetChanged()
    }
}
