package app.screens;

/**
 * One thumbnail of a frame grid.
 */
public class FrameItem {
    public final int imageResId;

    public FrameItem(int imageResId) {
        this.imageResId = imageResId;
    }
}
