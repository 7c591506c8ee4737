/*
 * Shows each question of a live Realm collection as a row with its text, its feedback and a
 * segmented answer control set to segment 1. Passing true to RealmRecyclerViewAdapter makes it
 * refresh the rows whenever the collection changes. onCreateViewHolder inflates item_not_okay.
 * onBindViewHolder passes the position to the view holder, which reads the adapter's current data
 * at that index.
 */
package be.ixdarel.qshe.ui.main.lmra.notokay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.data.models.Question

import io.realm.OrderedRealmCollection
import io.realm.RealmRecyclerViewAdapter

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl

class NotOkayAdapter(
    orderedData: OrderedRealmCollection<Question>
) : RealmRecyclerViewAdapter<Question, NotOkayAdapter.ViewholderQuestion>(orderedData, true) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewholderQuestion {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_not_okay, viewGroup, false)
        return ViewholderQuestion(v)
    }

    override fun onBindViewHolder(viewHolder: ViewholderQuestion, position: Int) {
        // Binding reads the item at the position passed in.
        viewHolder.setPosition(position)
    }

    /**
     * The class is inner so that it can read the outer adapter's data.
     */
    inner class ViewholderQuestion(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun setPosition(position: Int): Unit? {
            // Returns null, and leaves the row's views unchanged, when the adapter has no data or
            // the item at that position is null; callers ignore the value.
            return data?.let {
                it[position]?.let { question ->
                    itemView.findViewById<TextView>(R.id.tvQuestion).text = question.question
                    // Every question listed here was answered "not okay"
                    itemView.findViewById<SegmentedControl>(R.id.segmentedAnswer).setSelectedSegment(1)
                    // All three views are looked up with findViewById on every bind rather than
                    // being kept in fields.
                    itemView.findViewById<TextView>(R.id.tvFeedback).text = question.feedback
                }
            }
        }
    }
}
