// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.util;

import java.io.File;
import java.util.Locale;

public final class FileUtil {
    private FileUtil() {
    }

    /** Bytes in the largest fitting unit: "512B", "1.50KB", "2.00MB", "3.25GB". */
    public static String formatFileSizeAuto(long size) {
        if (size < 1024L) return size + "B";
        if (size < 1024L * 1024) return String.format(Locale.US, "%.2fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    /** Deletes everything inside the directory, and the directory itself when deleteSelf. */
    public static void clearDir(String path, boolean deleteSelf) {
        if (path == null) return;
        File dir = new File(path);
        if (!dir.exists()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) clearDir(f.getPath(), true);
                else f.delete();
            }
        }
        if (deleteSelf) dir.delete();
    }
}
