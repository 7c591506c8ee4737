// Stand-in for the SegmentedControl library (segmented_control.widget.custom.android.com), which
// isn't served here: one segment of the control.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.widget.TextView;

/**
 * A segment: the TextView that shows it and its position in the control. D is the type of the
 * text it shows.
 */
public class SegmentViewHolder<D> {

    private final TextView sectionView;
    private final int absolutePosition;

    public SegmentViewHolder(TextView sectionView, int absolutePosition) {
        this.sectionView = sectionView;
        this.absolutePosition = absolutePosition;
    }

    public TextView getSectionView() {
        return sectionView;
    }

    public int getAbsolutePosition() {
        return absolutePosition;
    }
}
