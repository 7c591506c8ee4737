/*
 * Shows local action points in a RecyclerView, one row per item with the assigned person's full
 * name and the description. A tap on a row passes that row's item to clickListener. updateData
 * replaces the whole list at once and redraws every row.
 */
package be.ixdarel.qshe.ui.main.inspection.addobservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.ActionPointLocal

class ActionPointLocalAdapter(
    var data: List<ActionPointLocal> = mutableListOf(),
    val clickListener: (ActionPointLocal) -> Unit
) : RecyclerView.Adapter<ActionPointLocalAdapter.ActionPointViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionPointViewHolder {
        return ActionPointViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_action_point_local, parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ActionPointViewHolder, position: Int) {
        val item = data[position]

        // When assigned_to is null, the name view is given null text, so a recycled row shows no
        // name instead of the previous one.
        holder.tvPersonnelName.text = item.assigned_to?.fullName
        holder.tvDescription.text = item.description

        holder.itemView.setOnClickListener {
            clickListener(item)
        }
    }

    fun updateData(data: List<ActionPointLocal>) {
        this.data = data
        // Nothing is diffed, so every visible row is bound again after each swap.
        notifyDataSetChanged()
    }

    class ActionPointViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPersonnelName: TextView = itemView.findViewById(R.id.tvPersonnelName)
        val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)

    }
}
