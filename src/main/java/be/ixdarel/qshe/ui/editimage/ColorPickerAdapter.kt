/*
 * Shows colour swatches for a RecyclerView, each drawn as a 100x100 bitmap inside a circular
 * image, and reports a tapped colour through the listener lambda. One selectedPosition decides
 * which swatch gets the thick white border. Taps update it, but the adapter never notifies itself.
 * The highlight only moves when the owner calls notifyDataSetChanged, as the listener in the shown
 * activity does.
 */
package be.ixdarel.qshe.ui.editimage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import be.ixdarel.qshe.R

import de.hdodenhof.circleimageview.CircleImageView

class ColorPickerAdapter (
    var colors: MutableList<Int> = ArrayList(),
    val listener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into colors of the highlighted swatch. It starts at 0, so the first colour is
     * highlighted before any tap, and it is not adjusted if colors shrinks.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_color_picker, parent, false)
        return ColorPickerViewHolder(view)
    }

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ColorPickerViewHolder) {
            // Holders of any other type are ignored; onCreateViewHolder only ever creates this one
            // kind.
            holder.bind(colors[position], position)
        }
    }

    inner class ColorPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(@ColorInt color: Int, position: Int) {
            // For example, with selectedPosition 2, the item at position 2 gets a white border 10
            // wide and every other item a black border 3 wide.
            if (position == selectedPosition) {
                itemView.findViewById<CircleImageView>(R.id.viewColorPicker).borderColor = Color.WHITE
                itemView.findViewById<CircleImageView>(R.id.viewColorPicker).borderWidth = 10
            } else {
                itemView.findViewById<CircleImageView>(R.id.viewColorPicker).borderColor = Color.BLACK
                itemView.findViewById<CircleImageView>(R.id.viewColorPicker).borderWidth = 3
            }

            itemView.findViewById<CircleImageView>(R.id.viewColorPicker).setImageBitmap(createLittleBitmap(color))
            // The listener captures this bind's color and position, so a recycled view gets a
            // fresh listener with the right values on each rebind.
            itemView.setOnClickListener {
                listener.invoke(color)
                selectedPosition = position
            }

        }
    }

    // Solid 100x100 swatch filled with the given color
    fun createLittleBitmap(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(color)
        return bitmap
    }



}
