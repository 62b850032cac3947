package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtavia.marriagephotoframe.R;

/**
 * What the image and text stickers share: a box (top-left, size, turn) in a RelativeLayout that
 * the user drags, scales with the bottom-right handle, turns with the top-right handle and deletes
 * with the top-left handle; the handles act only when the border showed before the touch. The box
 * is drawn inside a margin of half a handle on every side; the position is the view's x/y, so
 * dragging past the edges does not squeeze it.
 */
public abstract class TransformView extends View {
    private static final int MOVE = 0, SCALE = 1, ROTATE = 2;

    protected final int pad;
    private final int minSize;
    private final int touchSlop;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable deleteIcon, rotateIcon, scaleIcon;
    private boolean borderVisible = true;

    private int mode;
    private boolean moved;
    private float startRawX, startRawY, startX, startY, startRotation, startDistance, startAngle;
    private float centerRawX, centerRawY;
    private int startWidth;
    private int startHeight;

    public TransformView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        pad = Math.round(12 * density);
        minSize = Math.round(24 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(0xffffffff);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        deleteIcon = context.getResources().getDrawable(R.drawable.ic_deleteicon, null);
        rotateIcon = context.getResources().getDrawable(R.drawable.ic_rotate, null);
        scaleIcon = context.getResources().getDrawable(R.drawable.ic_resize, null);
    }

    /** Places the box: its content's top-left corner at (x, y) in the parent, width x height, turned. */
    protected void setBox(float x, float y, int width, int height, float rotation) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width + 2 * pad, height + 2 * pad);
        setLayoutParams(params);
        setX(x - pad);
        setY(y - pad);
        setRotation(rotation);
    }

    protected float boxX() {
        return getX() + pad;
    }

    protected float boxY() {
        return getY() + pad;
    }

    protected int boxWidth() {
        return getLayoutParams().width - 2 * pad;
    }

    protected int boxHeight() {
        return getLayoutParams().height - 2 * pad;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    public boolean isBorderVisible() {
        return borderVisible;
    }

    /** Draws the content into the box (pad, pad, width - pad, height - pad). */
    protected abstract void drawContent(Canvas canvas, int width, int height);

    /** Called on the first touch, before this view shows its border. */
    protected abstract void onTouchStart();

    /** Called when the finger lifts; tapped is true when it neither moved nor used a handle. */
    protected abstract void onTouchEnd(boolean tapped);

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - 2 * pad;
        int h = getHeight() - 2 * pad;
        canvas.save();
        canvas.translate(pad, pad);
        drawContent(canvas, w, h);
        canvas.restore();
        if (borderVisible) {
            canvas.drawRect(pad, pad, pad + w, pad + h, borderPaint);
            drawHandle(canvas, deleteIcon, pad, pad);
            drawHandle(canvas, rotateIcon, pad + w, pad);
            drawHandle(canvas, scaleIcon, pad + w, pad + h);
        }
    }

    private void drawHandle(Canvas canvas, Drawable icon, int cx, int cy) {
        icon.setBounds(cx - pad, cy - pad, cx + pad, cy + pad);
        icon.draw(canvas);
    }

    private boolean onHandle(MotionEvent event, int cx, int cy) {
        return Math.abs(event.getX() - cx) <= pad && Math.abs(event.getY() - cy) <= pad;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles act only when they were showing before this touch.
                boolean handlesShown = borderVisible;
                onTouchStart();
                setBorderVisibility(true);
                bringToFront();
                int right = getWidth() - pad;
                int bottom = getHeight() - pad;
                if (handlesShown && onHandle(event, pad, pad)) {
                    ((ViewGroup) getParent()).removeView(this);
                    return true;
                }
                mode = !handlesShown ? MOVE : onHandle(event, right, pad) ? ROTATE : onHandle(event, right, bottom) ? SCALE : MOVE;
                moved = mode != MOVE;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startX = getX();
                startY = getY();
                startWidth = boxWidth();
                startHeight = boxHeight();
                startRotation = getRotation();
                // The box turns about its centre, so the centre does not depend on the turn.
                int[] parentOnScreen = new int[2];
                ((View) getParent()).getLocationOnScreen(parentOnScreen);
                centerRawX = parentOnScreen[0] + getX() + getWidth() / 2f;
                centerRawY = parentOnScreen[1] + getY() + getHeight() / 2f;
                startDistance = Math.max(1f, (float) Math.hypot(startRawX - centerRawX, startRawY - centerRawY));
                startAngle = angle(startRawX, startRawY);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - startRawX;
                float dy = event.getRawY() - startRawY;
                if (mode == MOVE) {
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        setX(startX + dx);
                        setY(startY + dy);
                    }
                } else if (mode == SCALE) {
                    float factor = (float) Math.hypot(event.getRawX() - centerRawX, event.getRawY() - centerRawY) / startDistance;
                    int width = Math.max(minSize, Math.round(startWidth * factor));
                    int height = Math.max(minSize, Math.round(startHeight * factor));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = width + 2 * pad;
                    params.height = height + 2 * pad;
                    setLayoutParams(params);
                    // Keeps the centre where it was.
                    setX(startX + (startWidth - width) / 2f);
                    setY(startY + (startHeight - height) / 2f);
                } else {
                    setRotation(startRotation + angle(event.getRawX(), event.getRawY()) - startAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchEnd(!moved && event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private float angle(float rawX, float rawY) {
        return (float) Math.toDegrees(Math.atan2(rawY - centerRawY, rawX - centerRawX));
    }
}
