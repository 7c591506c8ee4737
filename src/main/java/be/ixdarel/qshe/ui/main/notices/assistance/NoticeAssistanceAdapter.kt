/*
 * Lists strings in a RecyclerView, one row each, showing the row's one-based position next to the
 * text. Rows are inflated in onCreateViewHolder and filled by the holder's onBind. A tap on a row
 * passes the row view and its string to onStringClicked, which does nothing by default.
 */
package be.ixdarel.qshe.ui.main.notices.assistance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import be.ixdarel.qshe.R

class NoticeAssistanceAdapter(
    var data: MutableList<String> = ArrayList(),
    var onStringClicked: (View, String) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<NoticeAssistanceAdapter.StringViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notice_assistance, parent, false)
        return StringViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
        val item = data[position]
        holder.onBind(item, position)
    }

    // Replaces the contents of the list the adapter was built with, in place, so a list shared
    // with a caller changes too.
    fun updateData(strings: List<String>) {
        data.clear()
        data.addAll(strings)
    }

    // Inner, so onBind can reach the adapter's onStringClicked.
    inner class StringViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(string: String, position: Int) = with(itemView) {
            // The number is the row's position, one-based: the first entry shows 1, the second 2.
            findViewById<AppCompatTextView>(R.id.tvOrder).text = (position + 1).toString()
            findViewById<AppCompatTextView>(R.id.tvDescription).text = string
            setOnClickListener {
                onStringClicked(this, string)
            }
        }
    }
}
