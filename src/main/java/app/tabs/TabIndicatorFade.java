/*
 * Tab indicator animation that fades instead of sliding: in the first half of a move the indicator
 * fades out over the start tab, and in the second half it fades in over the end tab.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Lerp;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorFade extends com.google.android.material.tabs.a {
    @Override
    public final void b(TabLayout layout, View start, View end, float progress, Drawable indicator) {
        View from;
        float alpha;
        RectF startRect;
        if (progress < 0.5f) {
            from = start;
        } else {
            from = end;
        }
        // The bounds jump from the start tab to the end tab at progress 0.5, where the fade is at
        // its lowest.
        RectF bounds = com.google.android.material.tabs.a.a(layout, from);
        if (progress < 0.5f) {
            alpha = Lerp.lerpInRange(1.0f, 0.0f, 0.0f, 0.5f, progress);
        } else {
            alpha = Lerp.lerpInRange(0.0f, 1.0f, 0.5f, 1.0f, progress);
        }
        startRect = bounds;
        // Only left and right change; top and bottom keep the indicator's current values.
        indicator.setBounds((int) startRect.left, indicator.getBounds().top, (int) startRect.right, indicator.getBounds().bottom);
        // setAlpha takes 0 to 255, so the fraction is scaled by 255 and truncated; an alpha of 0.5
        // gives 127.
        indicator.setAlpha((int) (255.0f * alpha));
    }
}
