package net.mivorio.dev888570.app1063295;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * GridLayoutManager that recomputes its column count from the RecyclerView's width once it is
 * attached.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    protected int spanCount;
    /**
     * The count given at construction, the minimum of every calculation.
     */
    protected final int minSpanCount;
    /**
     * Held weakly so the manager does not keep the view alive. It is cleared on detach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        minSpanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<RecyclerView>(view);
        // Each calculation starts from the constructor's count, so a reattachment at the same
        // width gives the same count.
        setSpanCount(calculateSpanCount(minSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    /**
     * A listener for when the views have been laid out. This is needed so we can know the width of
     * the views with which we determine the number of columns.
     */
    protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanCountListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // make sure we unregister the global layout listener so we do not calculate the column
            // count again after layout has already occurred once
            // removeGlobalOnLayoutListener is the name before API 16.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The listener is removed first, so each registration recalculates only once.
            int spanCount = calculateSpanCount(minSpanCount);
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
        }
    }

    /**
     * Do the math for determining how many columns to use for the current width.
     *
     * @param spanCount the minimum number of columns
     * @return the calculated number of columns
     */
    protected final int calculateSpanCount(int spanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return spanCount;
        }
        // Width 0 means layout has not happened yet. The current count is kept, and a listener
        // retries after layout.
        if (recyclerView.getWidth() == 0) {
            // layout hasn't occurred yet. Add a listener focused on this recycler view
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
            return spanCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.useMultipleColumns(context)) {
            // Pick the column count whose width comes closest to the ideal column width
            final int rvWidth = recyclerView.getWidth();
            // For example, ideal grid width 900 with 3 spans gives an ideal column width of 300.
            // With rvWidth 1080: 3 gives 360 (diff 60), 4 gives 270 (diff 30), 5 gives 216 (diff
            // 84, stop). The result is 4.
            final int idealWidth = ScreenUtils.getIdealGridWidth(context) / spanCount;
            int choice = spanCount;
            int diff = Integer.MAX_VALUE;
            // At most 9 candidates are tried, using integer division. On an equal diff the smaller
            // count is kept.
            for (int i = spanCount; i < spanCount + 9; ++i) {
                int proposedDiff = Math.abs((rvWidth / i) - idealWidth);
                if (proposedDiff < diff) {
                    choice = i;
                    diff = proposedDiff;
                } else if (proposedDiff > diff) {
                    break; // the moment we exceed diff, exit
                }
            }
            return choice;
        }
        return spanCount;
    }
}
