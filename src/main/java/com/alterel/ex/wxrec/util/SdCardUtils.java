package com.alterel.ex.wxrec.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储卡路径
 */
public class SdCardUtils {

    /**
     * The root of the first storage volume that is (isRemovable true: an SD card) or is not
     * removable, or null when there is none.
     */
    public static String getStoragePath(Context context, boolean isRemovable) {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir == null || Environment.isExternalStorageRemovable(dir) != isRemovable) continue;
            String path = dir.getAbsolutePath();
            int index = path.indexOf("/Android/data");
            return index > 0 ? path.substring(0, index) : path;
        }
        return null;
    }
}
