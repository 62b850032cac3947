/*
 * Tab indicator animation that stretches and then shrinks: the leading edge follows a sine curve
 * and the trailing edge a one-minus-cosine curve, so the indicator widens mid-way and then settles
 * on the end tab.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.Lerp;

import com.google.android.material.tabs.TabLayout;

public final class TabIndicatorSlide extends com.google.android.material.tabs.a {
    @Override
    public final void b(TabLayout layout, View start, View end, float progress, Drawable indicator) {
        float startFraction;
        float endFraction;
        RectF startRect = com.google.android.material.tabs.a.a(layout, start);
        RectF endRect = com.google.android.material.tabs.a.a(layout, end);
        // The edge facing the direction of travel runs ahead of the other one
        if (startRect.left < endRect.left) {
            // At progress 0.5 the sine gives about 0.707 and one minus cosine about 0.293, so the
            // leading edge has covered about 71 percent of its path while the trailing edge has
            // covered about 29 percent.
            endFraction = (float) Math.sin((progress * Math.PI) / 2.0);
            startFraction = (float) (1.0 - Math.cos((progress * Math.PI) / 2.0));
        } else {
            endFraction = (float) (1.0 - Math.cos((progress * Math.PI) / 2.0));
            startFraction = (float) Math.sin((progress * Math.PI) / 2.0);
        }
        // The left edge uses startFraction and the right edge uses endFraction; both fractions are
        // 0 at progress 0 and 1 at progress 1, so the two edges start and finish together.
        indicator.setBounds(Lerp.lerp(startFraction, (int) startRect.left, (int) endRect.left), indicator.getBounds().top, Lerp.lerp(endFraction, (int) startRect.right, (int) endRect.right), indicator.getBounds().bottom);
    }
}
