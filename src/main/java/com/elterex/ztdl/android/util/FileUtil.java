/*
 * Picks the app's storage folder and makes sure a file and its parent folders exist; needs
 * AppUtils.init to have run.
 */
package com.elterex.ztdl.android.util;

import java.io.File;
import java.io.IOException;

/**
 * The app's storage folder and file creation.
 */
public class FileUtil {

    public static File getStorageDir() {
        File dir = AppUtils.getContext().getExternalFilesDir(null);
        // getExternalFilesDir gives null when shared storage is not available, and then internal
        // files are used.
        return dir != null ? dir : AppUtils.getContext().getFilesDir();
    }

    public static void createFileIfAbsent(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            // Rethrown unchecked with the file's path, so callers need no throws clause.
            throw new IllegalStateException("cannot create " + file, e);
        }
    }
}
