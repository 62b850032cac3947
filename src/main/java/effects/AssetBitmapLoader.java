package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Loads a picture from the app's assets at a given size. */
public final class AssetBitmapLoader {
    private AssetBitmapLoader() {
    }

    /** The asset at assetPath, scaled to size[0] x size[1]; a missing asset throws. */
    public static Bitmap load(Context context, int[] size, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), size[0], size[1], true);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read asset " + assetPath, e);
        }
    }
}
