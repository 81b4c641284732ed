/*
 * Sizes an ImageView so its drawable keeps its proportions, using flags, an ancestor view ID and
 * two ratios that the constructor reads once from XML attributes. onMeasure starts from the
 * available space minus padding. It can shrink those bounds to a fraction of a named ancestor's
 * size, then takes one of three cases: height from width, width from height, or scale to fit both.
 * Each derived side reaches the base ImageView as an EXACTLY spec with the padding added back, and
 * any side not derived keeps its incoming spec. With no drawable, no flag or no usable intrinsic
 * size, measuring falls back to the base class.
 */
package net.mivorio.dev888570.app1063295;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean useWidthForHeight, useHeightForWidth;
    /**
     * View ID of the ancestor whose size caps the bounds; View.NO_ID when the attribute is absent,
     * which turns the cap off.
     */
    private final int parentViewId;
    /**
     * Fractions of the ancestor's width and height that the bounds may use. Both default to 1, and
     * the ancestor is consulted only when at least one of them differs from 1.
     */
    private final double widthRatio, heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // aspectFlags is read as bit flags. 1 derives height from width, 2 derives width from
        // height, and 3 (both) fits the image inside the bounds.
        useWidthForHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 1) == 1;
        useHeightForWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 2) == 2;
        parentViewId = a.getResourceId(R.styleable.AspectRatioImageView_aspectParent, View.NO_ID);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectWidthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_aspectHeightRatio, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        double boundsWidth = widthSize - horizontalPadding;
        double boundsHeight = heightSize - verticalPadding;

        // Optionally limit the bounds to a fraction of an ancestor view's size
        if (parentViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            View parentView = (View)getParent();
            while (parentView != null) {
                if (parentView.getId() == parentViewId) {
                    ViewGroup.LayoutParams lp = parentView.getLayoutParams();
                    if (lp != null) {
                        // A positive layout width or height is a fixed pixel size. MATCH_PARENT
                        // and WRAP_CONTENT are negative, so they fall back to the ancestor's last
                        // measured size, which can still be 0 before its first measure.
                        double parentWidth = (lp.width > 0) ? lp.width : parentView.getMeasuredWidth(),
                                parentHeight = (lp.height > 0) ? lp.height : parentView.getMeasuredHeight();
                        parentWidth *= widthRatio;
                        parentWidth -= horizontalPadding;
                        parentHeight *= heightRatio;
                        parentHeight -= verticalPadding;
                        // The cap only shrinks the bounds and never grows them, and a cap of zero
                        // or less is ignored. Example: an ancestor 1000 wide with widthRatio 0.5
                        // and padding 20 gives 480, which replaces bounds of 700.
                        if (parentWidth > 0 && boundsWidth > parentWidth) {
                            boundsWidth = parentWidth;
                        }
                        if (parentHeight > 0 && boundsHeight > parentHeight) {
                            boundsHeight = parentHeight;
                        }
                    }
                    // The search stops at the first ancestor with the matching ID, even when that
                    // ancestor has no layout params.
                    break;
                }
                parentView = (View)parentView.getParent();
            }
        }

        Drawable picDrawable = getDrawable();
        if (picDrawable != null) {
            if (useWidthForHeight && useHeightForWidth) {
                double intrinsicWidth = picDrawable.getIntrinsicWidth();
                double intrinsicHeight = picDrawable.getIntrinsicHeight();
                if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                    double widthScale = boundsWidth / intrinsicWidth;
                    double heightScale = boundsHeight / intrinsicHeight;
                    // Bounds go negative when the padding is larger than the given size, so both
                    // scales are made positive.
                    widthScale = Math.abs(widthScale);
                    heightScale = Math.abs(heightScale);
                    // The smaller scale keeps both sides inside the bounds. Example: bounds
                    // 300x200 and a 100x100 drawable give scales 3 and 2, so 2 is used and the
                    // image measures 200x200.
                    widthScale = Math.min(widthScale, heightScale);
                    int scaledImageWidth = (int)(intrinsicWidth * widthScale + 0.5);
                    int scaledImageHeight = (int)(intrinsicHeight * widthScale + 0.5);
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(scaledImageWidth + horizontalPadding, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(scaledImageHeight + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useWidthForHeight) {
                double intrinsicWidth = picDrawable.getIntrinsicWidth();
                if (intrinsicWidth > 0) {
                    double intrinsicHeight = picDrawable.getIntrinsicHeight();

                    // Height follows the bounds width in the drawable's proportion, rounded to the
                    // nearest pixel. Example: a bounds width of 300 and a 400x200 drawable give
                    // 150. The width spec passes through unchanged.
                    int scaledImageHeight = (int)(boundsWidth * intrinsicHeight / intrinsicWidth + 0.5);
                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(scaledImageHeight + verticalPadding, MeasureSpec.EXACTLY));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else if (useHeightForWidth) {
                double intrinsicHeight = picDrawable.getIntrinsicHeight();
                if (intrinsicHeight > 0) {
                    double intrinsicWidth = picDrawable.getIntrinsicWidth();

                    // Mirrors the case above: width follows the bounds height, and the height spec
                    // passes through unchanged.
                    int scaledImageWidth = (int)(boundsHeight * intrinsicWidth / intrinsicHeight + 0.5);
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(scaledImageWidth + horizontalPadding, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
