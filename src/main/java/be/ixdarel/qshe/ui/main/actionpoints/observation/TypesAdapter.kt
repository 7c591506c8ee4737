/*
 * Lists Types read-only, each row showing the type's name and its breadcrumb text. Data arrives
 * only through updateData, which swaps the list and redraws all rows. The row layout's delete icon
 * is hidden on every bind, so rows offer no removal.
 */
package be.ixdarel.qshe.ui.main.actionpoints.observation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.dao.TypeDao
import be.ixdarel.qshe.data.models.Type

import io.realm.Realm

/**
 * Holds whatever list it is given; the fragment passes its own pickedTypes, so later additions to
 * that list are what rows read.
 */
class TypesAdapter(
    var data: List<Type> = ArrayList()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return TypeViewHolder(inflater.inflate(R.layout.item_show_type, parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TypeViewHolder -> holder.bind(data[position], position)
        }
    }





    fun updateData(data: List<Type>) {
        this.data = data
        notifyDataSetChanged()
    }


    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Type, position: Int) {

            itemView.findViewById<TextView>(R.id.tvTypeName).text = item.name


            // Breadcrumbs are computed from the default Realm on each bind rather than stored with
            // the Type; the instance is closed once they are read.
            val defaultInstance = Realm.getDefaultInstance()
            // This costs a Realm open and close for each bound row, including rows rebound while
            // scrolling.
            val breadcrumbs = TypeDao(defaultInstance).getBreadcrumbs(item)
            defaultInstance.close()
            itemView.findViewById<TextView>(R.id.tvTypeBreadcrumbs).text = breadcrumbs

            // The row layout includes a delete icon; this list never shows it.
            itemView.findViewById<ImageView>(R.id.ivDelete).visibility = View.GONE

        }
    }



}
