/*
 * Binds each LMRA in a Realm collection to a row that shows its name and description, and reports
 * taps to the given listener. Auto-update is passed as true, so the adapter follows changes to the
 * live collection. Binding is delegated to the view holder by position.
 */
package be.ixdarel.qshe.ui.picklmra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Lmra
import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

class PickLmraAdapter(
        orderedData: OrderedRealmCollection<Lmra>,
        val listenerCheckLmra: (Lmra) -> Unit
) : RealmRecyclerViewAdapter<Lmra, PickLmraAdapter.ViewholderLmra>(orderedData, true) {

    override fun onBindViewHolder(viewHolder: ViewholderLmra, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewholderLmra {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        val v = inflater.inflate(R.layout.item_lmra, viewGroup, false)
        return ViewholderLmra(v)
    }

    inner class ViewholderLmra(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Leaves the row unchanged when the adapter has no data or nothing at that position.
         */
        fun setPosition(position: Int) = data?.get(position)?.let { lmra ->
            itemView.findViewById<AppCompatTextView>(R.id.tvLMRAName)
                    .apply { text = lmra.name }
            itemView.findViewById<AppCompatTextView>(R.id.tvLMRADescription)
                    .apply { text = lmra.description }
            // Set on every bind, so a recycled row reports the LMRA it now shows.
            itemView.setOnClickListener { listenerCheckLmra(lmra) }
        }
    }
}
