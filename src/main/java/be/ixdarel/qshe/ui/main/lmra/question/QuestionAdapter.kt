/*
 * Shows LMRA questions from a live Realm collection, one row per question with yes/no answer
 * controls. Because auto-update is on, the list redraws itself when the collection changes. Each
 * row passes taps to listenerCheckQuestion with the question and true for yes or false for no, and
 * leaves storing the answer to the caller.
 */
package be.ixdarel.qshe.ui.main.lmra.question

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

class QuestionAdapter(
    orderedData: OrderedRealmCollection<Question>,
    val listenerCheckQuestion : (Question, Boolean) -> Unit
) : RealmRecyclerViewAdapter<Question, QuestionAdapter.ViewholderQuestion>(
    orderedData, true
) {

    override fun onBindViewHolder(viewHolder: ViewholderQuestion, position: Int) {
       viewHolder.setPosition(position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewholderQuestion {
        val v = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_question, viewGroup, false)
        
        return ViewholderQuestion(v)
    }

    inner class ViewholderQuestion(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun setPosition(position: Int): Unit? {
            return data?.get(position)?.run {
                itemView.findViewById<TextView>(R.id.tvQuestion).text = question
                // Rows are recycled, so a question without tempAnswer must clear the control, or
                // the row would show the previous question's choice; tempAnswer is used as the
                // segment index.
                tempAnswer?.let {
                    itemView.findViewById<SegmentedControl>(R.id.segmentedAnswer)
                        .setSelectedSegment(it)
                } ?: run {
                    itemView.findViewById<SegmentedControl>(R.id.segmentedAnswer)
                        .clearSelection()
                }

                // The listeners are rebound on every bind, so each one captures the question now
                // shown and not the one the recycled row held before.
                itemView.findViewById<View>(R.id.clickYes)
                    .setOnClickListener {
                        listenerCheckQuestion(this, true)
                    }
                itemView.findViewById<View>(R.id.clickNo)
                    .setOnClickListener {
                        listenerCheckQuestion(this, false)
                    }
            }
        }

    }
}
