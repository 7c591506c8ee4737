/*
 * Shows a list of image strings as rounded photo tiles, plus placeholder tiles wherever data holds
 * the sentinel string. getItemViewType picks the tile type from each entry, and taps go to the
 * OnItemActionListener given through setOnItemActionListener. The deletable flag sets a photo
 * tile's mode: with it set, the delete icon shows and a tap asks to add an image; without it, the
 * icon is hidden and a tap reports the image and its ImageView.
 */
package be.ixdarel.qshe.ui.main.inspection.addobservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R
import be.ixdarel.qshe.extensions.loadRoundedCorners
import kotlinx.android.synthetic.main.item_photo.view.*

class AddImageAdapter(
    var data: MutableList<String> = mutableListOf(),
    var deletable: Boolean = true

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * A caller puts this exact value into data to get a placeholder at that position. The
         * check is string equality, so any entry equal to it renders as a placeholder.
         */
        const val PLACEHOLDER_STRING_IN_ARRAYLIST = "placeholder_string_in_arraylist"
        const val TYPE_PHOTO = 1
        const val TYPE_PLACEHOLDER = 2
    }

    private var mOnItemActionListener: OnItemActionListener? = null

    // Any view type other than TYPE_PHOTO gets the placeholder layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_PHOTO -> {
                ImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
                )
            }
            else -> AddImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_placeholder, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // The listener is handed over at bind time, so setting it later only reaches rows when
            // they are bound again.
            holder.bind(data[position], position, mOnItemActionListener, deletable)
        } else if (holder is AddImageViewHolder) {
            holder.bind(mOnItemActionListener)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            PLACEHOLDER_STRING_IN_ARRAYLIST -> TYPE_PLACEHOLDER
            else -> TYPE_PHOTO
        }
    }

    fun setOnItemActionListener(onItemActionListener: OnItemActionListener) {
        mOnItemActionListener = onItemActionListener
    }

    fun updateData(data: MutableList<String>) {
        this.data = data
        notifyDataSetChanged()
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: String,
            position: Int,
            onItemActionListener: OnItemActionListener?,
            deletable: Boolean
        ) {
            itemView.apply {
                ivImage.loadRoundedCorners(item)
                ivDeleteImage.visibility = if (!deletable) View.GONE else View.VISIBLE
                ivDeleteImage.setOnClickListener {
                    // The adapter never removes the entry itself. The listener gets the position
                    // and must change data and call updateData.
                    onItemActionListener?.onRemoveImageClick(position)
                }
                setOnClickListener {
                    if (deletable) {
                        onItemActionListener?.onAddImageClick()
                    } else {
                        onItemActionListener?.onImageClick(item, ivImage)
                    }
                }
            }
        }
    }

    class AddImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            onItemActionListener: OnItemActionListener?
        ) {
            itemView.apply {
                setOnClickListener {
                    onItemActionListener?.onAddImagePlaceHolderClick()
                }
            }
        }
    }

    interface OnItemActionListener {
        fun onAddImagePlaceHolderClick() {}
        fun onAddImageClick() {}
        /**
         * Only onImageClick has no default body, so every implementer must supply it. The other
         * callbacks do nothing unless overridden.
         */
        fun onImageClick(item: String, imageView: ImageView)
        fun onRemoveImageClick(position: Int) {}
    }
}
