// Stand-in for uCrop's UCrop (not served): the extras and request code of a crop request.
package com.yalantis.ucrop;

public final class UCrop {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final int REQUEST_CROP = 69;

    private UCrop() {
    }
}
