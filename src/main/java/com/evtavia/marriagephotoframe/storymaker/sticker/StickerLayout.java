/*
 * Keeps an ordered list of stickers, each a drawable with its own matrix from drawable space to
 * view space, and draws them in list order, so later stickers lie on top. A touch-down picks what
 * the gesture does: hit a handle of the selected sticker, or hit-test from the top sticker down,
 * which moves the hit one to the end of the list. Later moves change only that sticker's matrix,
 * by translation or by scaling or rotating about its centre. The handle icons come from the three
 * setters and are skipped while unset.
 */
package com.evtavia.marriagephotoframe.storymaker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The story makers' sticker layer over the canvas. Each added sticker can be dragged; the selected
 * one shows a border with three handles: remove (top left), rotate (top right) and zoom (bottom
 * right). A touch that misses every sticker clears the selection and passes on to the views below.
 */
public class StickerLayout extends View {
    /**
     * The mode is chosen on ACTION_DOWN and applied on ACTION_MOVE; every other action resets it
     * to NONE.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3;

    public static final class Sticker {
        public final Drawable drawable;
        public final Matrix matrix = new Matrix();

        Sticker(Drawable drawable) {
            this.drawable = drawable;
        }

        /** The corners top left, top right, bottom right, bottom left, as x,y pairs in the view. */
        public float[] corners() {
            // Uses the intrinsic size, the same box onDraw sets as bounds, so the mapped corners
            // match what is drawn.
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            float[] points = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(points);
            return points;
        }
    }

    public final List<Sticker> stickers = new ArrayList<>();
    /**
     * Null when nothing is chosen; it is also the sticker the current gesture moves.
     */
    public Sticker selected;
    private Drawable zoomIcon, removeIcon, rotateIcon;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Serves both as the touch radius of a handle and as half the icon's drawn size: 16dp, which
     * is 48px on a density-3 screen.
     */
    private final float handleRadius;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 16 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    public void setZoomRes(int resId) {
        zoomIcon = getResources().getDrawable(resId, null);
    }

    public void setRemoveRes(int resId) {
        removeIcon = getResources().getDrawable(resId, null);
    }

    public void setRotateRes(int resId) {
        rotateIcon = getResources().getDrawable(resId, null);
    }

    /** Adds the drawable as a new, selected sticker in the middle of the layer. */
    public void addSticker(int resId) {
        Sticker sticker = new Sticker(getResources().getDrawable(resId, null));
        // Centres the untransformed drawable. On a 1080x1920 layer, a 200x100 drawable gets its
        // top left at (440, 910).
        sticker.matrix.setTranslate((getWidth() - sticker.drawable.getIntrinsicWidth()) / 2f,
                (getHeight() - sticker.drawable.getIntrinsicHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /** Clears the selection, so the handles and border are not drawn into a capture. */
    public void getPreview() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            // Saving and restoring keeps each sticker's matrix from adding onto the next
            // sticker's.
            canvas.save();
            canvas.concat(sticker.matrix);
            // Bounds stay in drawable space, and the concatenated matrix does the placing, scaling
            // and turning.
            sticker.drawable.setBounds(0, 0, sticker.drawable.getIntrinsicWidth(), sticker.drawable.getIntrinsicHeight());
            sticker.drawable.draw(canvas);
            canvas.restore();
        }
        if (selected != null) {
            // The corners are mapped to view space, and the canvas is already restored, so the
            // border and handles keep a fixed size at any zoom.
            float[] c = selected.corners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            drawHandle(canvas, removeIcon, c[0], c[1]);
            drawHandle(canvas, rotateIcon, c[2], c[3]);
            drawHandle(canvas, zoomIcon, c[4], c[5]);
        }
    }

    private void drawHandle(Canvas canvas, Drawable icon, float x, float y) {
        if (icon != null) {
            icon.setBounds(Math.round(x - handleRadius), Math.round(y - handleRadius),
                    Math.round(x + handleRadius), Math.round(y + handleRadius));
            icon.draw(canvas);
        }
    }

    private boolean onHandle(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= handleRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (selected != null) {
                    float[] c = selected.corners();
                    // The remove handle is checked first; a hit on it deletes the sticker,
                    // consumes the touch and ends the gesture at once.
                    if (onHandle(x, y, c[0], c[1])) {
                        stickers.remove(selected);
                        selected = null;
                        invalidate();
                        return true;
                    }
                    // If the point is within reach of both the rotate and zoom handles, as on a
                    // very small sticker, rotate wins.
                    mode = onHandle(x, y, c[2], c[3]) ? ROTATE : onHandle(x, y, c[4], c[5]) ? ZOOM : NONE;
                }
                if (mode == NONE) {
                    selected = null;
                    // The topmost sticker under the finger is selected and brought to the front.
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        Sticker sticker = stickers.get(i);
                        // Mapping the touch through the inverse matrix turns the hit test into a
                        // plain rectangle check in drawable space. The check holds for rotated and
                        // scaled stickers alike.
                        Matrix inverse = new Matrix();
                        sticker.matrix.invert(inverse);
                        float[] p = {x, y};
                        inverse.mapPoints(p);
                        if (p[0] >= 0 && p[1] >= 0 && p[0] <= sticker.drawable.getIntrinsicWidth()
                                && p[1] <= sticker.drawable.getIntrinsicHeight()) {
                            selected = sticker;
                            // Moving the sticker to the end of the list draws it last, so it sits
                            // on top and is the first found by the next hit test.
                            stickers.remove(i);
                            stickers.add(sticker);
                            mode = DRAG;
                            break;
                        }
                    }
                }
                invalidate();
                lastX = x;
                lastY = y;
                // Returning false when nothing was hit lets this touch, and so the rest of its
                // gesture, reach the views below.
                return selected != null;
            case MotionEvent.ACTION_MOVE:
                if (selected == null) {
                    return false;
                }
                float[] c = selected.corners();
                // The midpoint of one diagonal, from top left to bottom right, is the centre under
                // any rotation or scale.
                float cx = (c[0] + c[4]) / 2f;
                float cy = (c[1] + c[5]) / 2f;
                if (mode == DRAG) {
                    selected.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == ZOOM) {
                    // Zoom scales by the ratio of the finger's distance from the centre now to its
                    // distance before; moving from 100px to 150px away scales by 1.5. A zero
                    // starting distance is skipped so there is no division by zero.
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    if (before > 0) {
                        float scale = (float) Math.hypot(x - cx, y - cy) / before;
                        selected.matrix.postScale(scale, scale, cx, cy);
                    }
                } else if (mode == ROTATE) {
                    // The turn is the change in the finger's angle about the centre. Across the
                    // ±180° seam the difference comes out near ±360°, which rotates the same as
                    // the small angle.
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    selected.matrix.postRotate(turn, cx, cy);
                }
                // Each move applies only the change since the previous event, so the matrix builds
                // up the gesture step by step.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // Up, cancel and all other actions end the gesture but keep the selection.
                mode = NONE;
                return selected != null;
        }
    }
}
