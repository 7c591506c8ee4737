/*
 * A compound LinearLayout that inflates the profile_action_button layout into itself and sets up a
 * title, a subtitle, their text color and a trailing arrow icon from XML attributes. All three
 * constructors call init. init inflates first, so the findViewById lookups that follow can find
 * the children. It then applies only the attributes that were actually set. setTitle hides the
 * title when its text is null or empty, while setSubTitle always shows the subtitle.
 */
package be.ixdarel.qshe.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import be.ixdarel.qshe.R

class ProfileActionButton : LinearLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            :super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing attachToRoot as true adds tvTitle, tvSubtitle and ivNext directly under this
        // view. This must happen before the attribute loop, or its findViewById calls would fail.
        inflater.inflate(R.layout.profile_action_button, this, true)


        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileActionButton)

            // Walking indexCount with getIndex visits only the attributes present in the XML, so
            // any attribute left out keeps the layout's own default.
            var i = 0
            val count = typedArray.indexCount
            while (i < count) {

                val attr = typedArray.getIndex(i)

                when (attr) {
                    R.styleable.ProfileActionButton_pabSubtitle -> {
                        val subtitle = typedArray.getString(attr)
                        setSubTitle(subtitle)
                    }
                    R.styleable.ProfileActionButton_pabTitle -> {
                        val title = typedArray.getString(attr)
                        setTitle(title)
                    }
                    R.styleable.ProfileActionButton_pabTextColor -> {
                        // One color is applied to both title and subtitle, and white is the
                        // fallback passed to getColor.
                        val color = typedArray.getColor(attr, ContextCompat.getColor(context, android.R.color.white))
                        findViewById<TextView>(R.id.tvTitle).setTextColor(color)
                        findViewById<TextView>(R.id.tvSubtitle).setTextColor(color)

                    }

                    R.styleable.ProfileActionButton_pabWithNextArrow -> {
                        // GONE removes the arrow from the row entirely, rather than leaving an
                        // empty space where it was.
                        val hasNext = typedArray.getBoolean(attr, true)

                        when (hasNext) {
                            true  -> findViewById<AppCompatImageView>(R.id.ivNext).visibility =
                                    View.VISIBLE
                            false -> findViewById<AppCompatImageView>(R.id.ivNext).visibility =
                                    View.GONE
                        }


                    }
                }
                i++
            }

            // The TypedArray is released after the loop, so it must not be read after this point.
            typedArray.recycle()
        }
    }

    fun setTitle(text: String?) {
        // For example, null or "" gives GONE, while "Edit" gives VISIBLE.
        findViewById<TextView>(R.id.tvTitle).visibility = when (text.isNullOrEmpty()) {
            true  -> View.GONE
            false -> View.VISIBLE
        }
        findViewById<TextView>(R.id.tvTitle).text = text
    }

    fun setSubTitle(text: String?) {
        // Unlike setTitle, the subtitle is made visible even when the text is null or empty.
        findViewById<TextView>(R.id.tvSubtitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvSubtitle).text = text
    }
}
