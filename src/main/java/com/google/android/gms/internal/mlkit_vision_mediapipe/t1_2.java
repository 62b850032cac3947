package com.google.android.gms.internal.mlkit_vision_mediapipe;

import android.graphics.Bitmap;

/**
 * The app's bitmap holder between Main_Activity, the erase screen and the story makers (the
 * shrinker left it under this name). v is the picture the erase screen works on; u is its cut-out
 * with a transparent background, which the story makers open.
 */
public class t1_2 {
    public static Bitmap u;
    public static Bitmap v;
}
