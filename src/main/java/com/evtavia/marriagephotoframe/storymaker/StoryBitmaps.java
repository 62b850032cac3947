package com.evtavia.marriagephotoframe.storymaker;

import android.graphics.Bitmap;

/**
 * The app's bitmap holder between Main_Activity, the erase screen and the story makers. picture is
 * the picture the erase screen works on; cutOut is its cut-out with a transparent background, which
 * the story makers open.
 */
public class StoryBitmaps {
    public static Bitmap cutOut;
    public static Bitmap picture;
}
