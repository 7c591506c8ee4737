// Stand-in for the SegmentedControl library (segmented_control.widget.custom.android.com), which
// isn't served here: the selection listener.
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public interface OnSegmentSelectedListener {
    /**
     * Called for the segment that became selected, by a tap or by setSelectedSegment; isReselected
     * is true when it was already the selected one.
     */
    void onSegmentSelected(SegmentViewHolder<?> segmentViewHolder, boolean isSelected, boolean isReselected);
}
