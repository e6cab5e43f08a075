/*
 * Stand-in for PictureSelector (com.luck.picture.lib); the served one is androidx-based. It hands
 * on to the system's image picker, and turns the picker's result into LocalMedia items, each with
 * a compressed JPEG copy in the app's cache, as PictureSelector's compress option gives.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    /** Longest side, in pixels, of a compressed copy. */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /** Kept from the last openGallery for reading its result. */
    private static Context appContext;
    private static int maxSelectNum;

    /**
     * Opens the system's image picker for up to maxSelectNum images; the result comes to the
     * activity's onActivityResult under requestCode, for obtainMultipleResult.
     */
    public static void openGallery(Activity activity, int maxSelectNum, int requestCode) {
        appContext = activity.getApplicationContext();
        PictureSelector.maxSelectNum = maxSelectNum;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The pictures in the picker's result, at most the number that openGallery allowed. A picture
     * that cannot be decoded comes back uncompressed.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (Uri uri : uris.subList(0, Math.min(uris.size(), maxSelectNum))) {
            medias.add(new LocalMedia(uri.toString(), compress(uri)));
        }
        return medias;
    }

    /** Decodes the picture scaled down to MAX_SIDE and writes it as a JPEG; null on failure. */
    private static String compress(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            File file = File.createTempFile("picture_", ".jpg", appContext.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            }
            bitmap.recycle();
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }
}
