package stickers;

/**
 * State of a text sticker, with the values Text_Activity edits: textAlpha is 0-100, bgAlpha 0-255,
 * shadowProg the shadow radius, bgDrawable a drawable name ("0" for none).
 */
public class TextInfo {
    public float posX;
    public float posY;
    public int width;
    public int height;
    public String text;
    public String fontName;
    public int textColor;
    public int textAlpha;
    public int shadowColor;
    public int shadowProg;
    public String bgDrawable;
    public int bgColor;
    public int bgAlpha;
    public float rotation;
}
