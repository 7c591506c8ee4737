// Stand-in for the SegmentedControl library (segmented_control.widget.custom.android.com), which
// isn't served here: a row of tappable segments of which one at a time is selected.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

/**
 * Shows one TextView per entry of the android:entries string-array, side by side with equal
 * widths. The selected segment is filled with the accent colour and white text, the others are
 * white with accent text. Nothing is selected at first (position -1).
 */
public class SegmentedControl extends LinearLayout {

    private static final int ACCENT = Color.parseColor("#1E88E5");

    private final List<SegmentViewHolder<CharSequence>> segments = new ArrayList<>();
    private final List<OnSegmentSelectedListener> listeners = new ArrayList<>();
    private int selectedPosition = -1;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = typedArray.getTextArray(0);
        typedArray.recycle();

        if (entries != null) {
            for (CharSequence entry : entries) {
                addSegment(entry);
            }
        }
    }

    private void addSegment(CharSequence text) {
        final int position = segments.size();
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(v -> setSelectedSegment(position));
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        segments.add(new SegmentViewHolder<>(textView, position));
        showSelection();
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Selects the segment at position and tells the listeners. A position outside the segments
     * does nothing.
     */
    public void setSelectedSegment(int position) {
        if (position < 0 || position >= segments.size()) return;
        boolean isReselected = position == selectedPosition;
        selectedPosition = position;
        showSelection();
        for (OnSegmentSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSegmentSelected(segments.get(position), true, isReselected);
        }
    }

    public int getSelectedSegment() {
        return selectedPosition;
    }

    public int getSelectedAbsolutePosition() {
        return selectedPosition;
    }

    // No listener is told.
    public void clearSelection() {
        selectedPosition = -1;
        showSelection();
    }

    private void showSelection() {
        int stroke = (int) (1 * getResources().getDisplayMetrics().density);
        for (SegmentViewHolder<CharSequence> segment : segments) {
            boolean selected = segment.getAbsolutePosition() == selectedPosition;
            GradientDrawable background = new GradientDrawable();
            background.setColor(selected ? ACCENT : Color.WHITE);
            background.setStroke(stroke, ACCENT);
            segment.getSectionView().setBackground(background);
            segment.getSectionView().setTextColor(selected ? Color.WHITE : ACCENT);
            segment.getSectionView().setSelected(selected);
        }
    }
}
