package stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewGroup;

/**
 * A text sticker: draws the text of its TextInfo as Text_Activity shows it (font from the assets,
 * colour at textAlpha percent, shadow of radius shadowProg, a tiled drawable or a colour behind it
 * at bgAlpha/255), fitted into its box, which the user moves, scales, turns and deletes. A tap
 * brings it to the front and asks textListener for an edit, since the editors edit their last
 * sticker.
 */
public class TextStickerView extends TransformView {
    public interface EditListener {
        void openTextEditor();
    }

    public EditListener textListener;
    private TextInfo info = new TextInfo();
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint();
    private StaticLayout layout;
    private int layoutWidth = -1, layoutHeight = -1;

    public TextStickerView(Context context) {
        super(context);
    }

    /** The text and look as set, with the box where the user has left it. */
    public TextInfo getTextInfo() {
        info.posX = boxX();
        info.posY = boxY();
        info.width = boxWidth();
        info.height = boxHeight();
        info.rotation = getRotation();
        return info;
    }

    public void setTextInfo(TextInfo textInfo) {
        info = textInfo;
        Typeface typeface = Typeface.DEFAULT;
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), info.fontName);
        } catch (Exception e) {
            // No font or an unknown one: the default typeface, as in Text_Activity.
        }
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.argb(info.textAlpha * 255 / 100, Color.red(info.textColor), Color.green(info.textColor), Color.blue(info.textColor)));
        textPaint.setShadowLayer(info.shadowProg, 0, 0, info.shadowColor);
        bgPaint.setShader(null);
        bgPaint.setColor(info.bgColor);
        if (info.bgDrawable != null && !info.bgDrawable.equals("0")) {
            int id = getResources().getIdentifier(info.bgDrawable, "drawable", getContext().getPackageName());
            Bitmap tile = id == 0 ? null : BitmapFactory.decodeResource(getResources(), id);
            if (tile != null) {
                bgPaint.setColor(Color.BLACK);
                bgPaint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            }
        }
        layoutWidth = -1;
        setBox(info.posX, info.posY, info.width, info.height, info.rotation);
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bgPaint.getShader() != null || info.bgColor != 0) {
            bgPaint.setAlpha(info.bgAlpha);
            canvas.drawRect(0, 0, width, height, bgPaint);
        }
        if (width != layoutWidth || height != layoutHeight) {
            layout = fit(info.text == null ? "" : info.text, width, height);
            layoutWidth = width;
            layoutHeight = height;
        }
        canvas.save();
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** The largest text size whose wrapped lines fit the box. */
    private StaticLayout fit(String text, int width, int height) {
        float size = height;
        StaticLayout fitted;
        do {
            textPaint.setTextSize(size);
            fitted = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            size -= Math.max(1f, size / 10f);
        } while (size > 4f && (fitted.getHeight() > height || widestWord(text) > width));
        return fitted;
    }

    private float widestWord(String text) {
        float widest = 0;
        for (String word : text.split("\\s+")) {
            widest = Math.max(widest, textPaint.measureText(word));
        }
        return widest;
    }

    /** Hides the other stickers' borders, as the editors do when an image sticker is touched. */
    @Override
    protected void onTouchStart() {
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof TransformView) {
                ((TransformView) parent.getChildAt(i)).setBorderVisibility(false);
            }
        }
    }

    @Override
    protected void onTouchEnd(boolean tapped) {
        if (tapped && textListener != null) {
            textListener.openTextEditor();
        }
    }
}
