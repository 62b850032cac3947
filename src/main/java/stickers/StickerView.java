package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An image sticker: draws the drawable of its StickerInfo in its box, which the user moves,
 * scales, turns and deletes. A touch is reported to callback first and then shows this sticker's
 * border, since the editors hide every border when told of a touch.
 */
public class StickerView extends TransformView {
    public interface TouchListener {
        void onTouchDown(View view);

        void onTouchUp(View view);
    }

    public TouchListener callback;
    private Drawable drawable;

    public StickerView(Context context) {
        super(context);
    }

    public void setComponentInfo(StickerInfo info) {
        drawable = getContext().getResources().getDrawable(info.resId, null);
        setBox(info.posX, info.posY, info.width, info.height, info.rotation);
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onTouchStart() {
        if (callback != null) {
            callback.onTouchDown(this);
        }
    }

    @Override
    protected void onTouchEnd(boolean tapped) {
        if (callback != null) {
            callback.onTouchUp(this);
        }
    }
}
