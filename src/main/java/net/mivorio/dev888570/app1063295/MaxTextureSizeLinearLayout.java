/*
 * A LinearLayout that reads the canvas's maximum bitmap width and height into TextureLimits during
 * a hardware-accelerated draw, for use by other code. Both constructors turn drawing on so onDraw
 * runs at all, and onDraw turns it off again after one pass.
 */
package net.mivorio.dev888570.app1063295;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout
{
    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attributeSet)
    {
        super(context, attributeSet);
        this.setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attributeSet, final int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        this.setWillNotDraw(false);
    }

    @Override
    public void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        // Only hardware canvases report these limits, and the call needs API 14; on other devices
        // TextureLimits keeps its earlier values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated())
        {
            TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
        }
        // Turns drawing off after the first pass, so the limits are recorded once rather than on
        // every frame.
        this.setWillNotDraw(true);
    }
}
