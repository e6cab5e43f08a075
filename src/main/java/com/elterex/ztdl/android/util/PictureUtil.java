package com.elterex.ztdl.android.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;

/**
 * Opens the picture selector; the result comes back to the activity with request code 188.
 */
public class PictureUtil {
    public static final int REQUEST_CODE = 188;

    public static void openPictureSelector(Activity activity, int maxCount) {
        PictureSelector.openGallery(activity, maxCount, REQUEST_CODE);
    }
}
