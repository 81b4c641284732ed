package net.mivorio.dev888570.app1063295;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Disconnects the adapter when the RecyclerView is detached, so that images
     * and other rendered items held by the adapter can be freed.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true also recycles the current item views. A reattached view has no adapter
        // until one is set again.
        swapAdapter(null, true);
    }
}
