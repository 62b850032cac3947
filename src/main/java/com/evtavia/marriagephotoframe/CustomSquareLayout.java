package com.evtavia.marriagephotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * FrameLayout whose height is its width times the "heightRatio" attribute,
 * limited to maxHeight when that is not -1.
 */
public class CustomSquareLayout extends FrameLayout {

    public final float heightRatio;
    public final int maxHeight;

    {
        // maxHeight is final and set only here, so the cap in onMeasure never takes effect.
        maxHeight = -1;
    }

    public CustomSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read without a namespace; a missing attribute gives 1, which makes the layout square.
        heightRatio = attrs.getAttributeFloatValue(null, "heightRatio", 1f);
    }

    @Override
    public final void onMeasure(int p, int w) {
        int widthSize = MeasureSpec.getSize(p);
        // Rounded up: a ratio of 1.5 on a 401 px width gives ceil(601.5) = 602 px.
        int heightSize = (int) Math.ceil(heightRatio * widthSize);
        // A maxHeight of -1 means the height is not limited.
        int finalHeight = maxHeight != -1 && heightSize > maxHeight ? maxHeight : heightSize;
        // The children are measured with this view's own height, so those that match the parent
        // fill exactly the ratio's height.
        super.onMeasure(p, MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
        this.setMeasuredDimension(widthSize, finalHeight);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children that match the parent get the full laid-out height.
        for (int i = 0; i < this.getChildCount(); i++) {
            ViewGroup.LayoutParams params = this.getChildAt(i).getLayoutParams();
            if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                // Written into the child's params, so after the first layout the child keeps this
                // pixel height instead of MATCH_PARENT.
                params.height = (b - t);
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
