package be.ixdarel.qshe.ui.main.houserules

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Rule

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_rule.view.*

/**
 * Adapter for the Rules list
 */
class HouseRulesAdapter(orderedData: OrderedRealmCollection<Rule>) :
    RealmRecyclerViewAdapter<Rule, HouseRulesAdapter.ViewholderRule>(
        orderedData,
        true
    ) {

    // The adapter was created with auto-update on, so Realm changes refresh the rows without
    // manual notify calls.
    override fun onBindViewHolder(viewHolder: ViewholderRule, position: Int) {
        viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewholderRule {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_rule, viewGroup, false)
        return ViewholderRule(view)
    }

    /**
     * ViewHolder for [Rule]
     *
     * @property itemView the [Rule] layout
     */
    inner class ViewholderRule(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * This returns null when the adapter has no data or no rule at the given position, and
         * the result is ignored.
         */
        fun setPosition(position: Int): Unit? {
            return data?.let {
                it[position]?.let { rule ->
                    //Set order and visibility
                    itemView.tvRuleOrder.visibility = if (rule.order != null) VISIBLE else GONE
                    itemView.tvRuleOrder.text = rule.order.toString()

                    //Set description
                    itemView.tvRuleDescription.text = rule.text
                }
            }
        }
    }
}
