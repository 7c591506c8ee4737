/*
 * Shows picture urls as rounded-corner images in a grid, one cell per string. The whole list is
 * replaced through updateData, which redraws every row. Entries equal to the placeholder constant
 * report their own view type, yet onCreateViewHolder ignores viewType, so every row uses the
 * item_photo layout and an ImageViewHolder.
 */
package be.ixdarel.qshe.ui.main.actionpoints.observation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.loadRoundedCorners
import be.ixdarel.qshe.ui.main.inspection.addobservation.AddImageAdapter

class ImageAdapter(
    var data: List<String> = ArrayList()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return ImageViewHolder(inflater.inflate(R.layout.item_photo, parent, false))
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ImageViewHolder -> holder.bind(data[position], position)
        }
    }

    // Placeholder entries get their own view type
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            AddImageAdapter.PLACEHOLDER_STRING_IN_ARRAYLIST -> AddImageAdapter.TYPE_PLACEHOLDER
            else -> AddImageAdapter.TYPE_PHOTO
        }
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: String, position: Int) {
            // The string is handed unchanged to loadRoundedCorners as the image source.
            itemView.findViewById<ImageView>(R.id.ivImage).loadRoundedCorners(item)
        }
    }

    fun updateData(data: List<String>) {
        this.data = data
        // No per-item diff is made, so every visible row is rebound.
        notifyDataSetChanged()
    }
}
