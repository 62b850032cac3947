/*
 * Re-fits the text size whenever the text or the view size changes. It lays the text out off
 * screen with a copy of the view's paint, at the inner width and with the view's spacing and
 * padding settings. Each fit starts again from the size read at construction, so text can grow
 * back after deletions.
 */
package com.evtavia.marriagephotoframe.text;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText that shrinks its text size, from the size the layout gives it down to 12sp, until
 * the text fits inside the view.
 */
public class AutoFitEditText extends EditText {
    private final float maxTextSize;
    private final float minTextSize;

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText();
    }

    private void fitText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // Before the first layout the size is zero, so fitting waits for onSizeChanged.
        if (width <= 0 || height <= 0) {
            return;
        }
        CharSequence text = getText();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding()).build();
            if (layout.getHeight() <= height) {
                break;
            }
            // The size steps down by 2px, clamped at the floor, and the floor itself is never
            // tested. With a 40px start and a 36px floor, it tries 40 and 38, then settles on 36
            // even if that still overflows.
            size = Math.max(minTextSize, size - 2);
        }
        // The size is set only when it differs, since setting it lays the view out again.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
