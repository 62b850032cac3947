package stickers;

/**
 * Where and how an image sticker is shown: top-left corner, size in px, turn in degrees, and the
 * drawable it draws (type "res": resId is a drawable id).
 */
public class StickerInfo {
    public int posX;
    public int posY;
    public int width;
    public int height;
    public float rotation;
    public int resId;
    public String type;
}
