/*
 * Moves, zooms and turns an ImageView's picture by rewriting its image matrix as touches arrive.
 * On the first finger down it copies the view's current matrix and switches the view to MATRIX
 * scale type, so the picture starts from where it already showed. Each gesture stores a start
 * matrix and start points, and every move rebuilds the matrix from that start instead of adding
 * small steps, so rounding does not build up. A second finger changes the drag into zoom-and-turn
 * about the midpoint of the two fingers. Any finger lifting ends the gesture until the next first
 * down.
 */
package touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Lets the user place a photo under a frame: one finger drags it, two fingers zoom and turn it.
 * Works on the ImageView's image matrix; the first touch takes over the matrix the scale type gave.
 */
public class ImageTouchListener implements View.OnTouchListener {
    /**
     * NONE ignores moves until the next first finger down, DRAG follows one finger and ZOOM
     * follows two.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    /**
     * matrix is what the view shows after each event; startMatrix holds its value from when the
     * current gesture began.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private int mode = NONE;
    private float startX, startY, startDistance, startAngle, midX, midY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Copying the matrix before switching to MATRIX keeps the picture where the old
                // scale type drew it, instead of letting it jump.
                matrix.set(imageView.getImageMatrix());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // A spread of 10 px or less is ignored and the mode stays DRAG, which also keeps
                // the later division by startDistance away from zero.
                if (startDistance > 10f) {
                    startMatrix.set(matrix);
                    startAngle = angle(event);
                    midX = (event.getX(0) + event.getX(1)) / 2f;
                    midY = (event.getY(0) + event.getY(1)) / 2f;
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(startMatrix);
                    // The offset is measured from the down point: a finger at (130, 80) after a
                    // down at (100, 100) moves the picture 30 px right and 20 px up.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // Fingers 200 px apart at the start and 300 px apart now give a scale of 1.5;
                    // the turn is the change in angle of the line joining the two fingers.
                    float scale = distance(event) / startDistance;
                    matrix.set(startMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                    matrix.postRotate(angle(event) - startAngle, midX, midY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // After a second finger lifts, the remaining finger does not drag, because no new
                // first-finger down arrives.
                mode = NONE;
                break;
            default:
                break;
        }
        // The matrix is set after every event, including down and up, so the view always shows
        // matrix.
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
