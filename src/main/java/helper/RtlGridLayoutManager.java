/*
 * GridLayoutManager that always lays items out right to left, whatever the layout direction of the
 * RecyclerView or the device.
 */
package helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning true forces right-to-left span order, so the first item of each row sits in the
     * rightmost column.
     */
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
