/*
 * Static helpers for a media-recovery app. They gather device identifiers and permission state,
 * build and parse file names that carry a media item's modify time and size, copy files while
 * XOR-transforming their bytes, delete directory trees, and format sizes and times for display.
 * They also launch device-maker backup screens, adjust the status bar and ask the media scanner to
 * index saved files. Most methods stand alone, but several chain together: getMachineCode hashes
 * the output of getAndroidId and getPackageName through md5, gotoBackUp dispatches to the launch
 * helpers, and getModifyTimeFromName reverses the time prefix written by createTmpImageName. No
 * call order is required.
 */
package com.alterel.ex.wxrec.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alterel.ex.wxrec.bean.MediaInfo;
import com.hy.frame.util.LogUtil;
import com.hy.frame.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class Func {
    private static String testCode;

    @Deprecated
    public static void changeTestMachineCode(Context context) {
        testCode = "test" + md5(getRandomNum(0, 1000000) + "fsdf").substring(12);
    }

    /**
     * Returns false for a null context; on API 23 and later it returns true only when
     * Context.checkSelfPermission reports PERMISSION_GRANTED.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        // Below API 23 permissions are granted at install time, so the package manager check is
        // enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }

        // checkSelfPermission is looked up by reflection, so any failure to find or invoke it is
        // swallowed and counts as not granted.
        try {
            Class<?> clazz = Class.forName("android.content.Context");
            Method method = clazz.getMethod("checkSelfPermission", String.class);
            if (((Integer) method.invoke(context, permission)) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Only starts the request; the user's answer arrives later in the activity's permission-result
     * callback under request code 1002.
     */
    public static void checkStorePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
        }
    }

    public static void copyFile(String oldPath, String newPath) {
    }

    /**
     * Creates the destination's parent directories first, and does nothing if the source file is
     * missing. Errors are printed rather than thrown, so the caller cannot tell whether the copy
     * succeeded.
     */
    public static void copyImgFile(String oldPath, String newPath) {
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File parentDir = new File(new File(newPath).getParent());
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
            File srcFile = new File(oldPath);
            if (!srcFile.exists()) {
                return;
            }
            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            // The file is streamed in 1024-byte chunks, and every byte written is transformed on
            // the way.
            byte[] buffer = new byte[1024];
            int byteread = 0;
            while ((byteread = inStream.read(buffer)) != -1) {
                for (int i = 0; i < 1024; i++) {
                    // The cast keeps only the low eight bits of the int result, so each byte is
                    // XORed with 0xDF (the low byte of 991). XOR is its own inverse, so copying a
                    // transformed file through this method again restores the original bytes.
                    buffer[i] = (byte) (buffer[i] ^ 991);
                }
                fs.write(buffer, 0, byteread);
            }
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inStream != null) inStream.close();
                if (fs != null) fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a display name from the modify time in seconds, the last four digits of the size, and
     * the original extension. For example, a size of 1234567 and a file name "a.jpg" produce
     * "<time>-4567.jpg".
     */
    public static String createNewFileName(MediaInfo info) {
        //文件名 =  图片创建时间（年月日时分秒-） + size(当作为唯一标识,取大后4位) + 扩展名

        String name = formatData("yyyy-MM-dd_HH-mm-ss-", info.getLastModifyTime());
        String str = String.valueOf(info.getSize());
        // Math.max keeps the start index at 0 when the size has fewer than four digits, so a size
        // of 56 contributes "56".
        str = str.substring(Math.max(str.length() - 4, 0));
        name += str;
        int end = info.getFileName().lastIndexOf(".");
        // The check is end > 0, not end >= 0, so a name whose only dot is its first character gets
        // no extension. A ".txt" extension is also left off, which keeps temporary names from
        // createTmpImageName out of the final name.
        if (end > 0) {
            String extension = info.getFileName().substring(end);
            if (!TextUtils.equals(".txt", extension)) {
                name += extension;
            }

        }
        return name;
    }

    /**
     * 创建临时图片 文件名
     *
     * @param lastModify
     * @param size
     * @return
     */
    public static String createTmpImageName(int lastModify, long size) {
        // Unlike createNewFileName, this appends the full size followed by ".txt". The last "-" is
        // therefore the one before the size, which is what lets getModifyTimeFromName recover the
        // time from the prefix.
        String name = formatData("yyyy-MM-dd_HH-mm-ss-", lastModify);
        name += String.valueOf(size);
        name += ".txt";
        return name;
    }

    public static String createTmpImageName(MediaInfo info) {
        String name = formatData("yyyy-MM-dd_HH-mm-ss-", info.getLastModifyTime());
        name += String.valueOf(info.getSize());
        name += ".txt";
        return name;
    }

    /**
     * Deletes a file or a whole tree depth-first and returns whether the top-level entry was
     * removed. It returns false for null or missing input, and on any Throwable (for example
     * listFiles returning null inside the loop).
     */
    public synchronized static boolean deleteDir(File dir) {
        try {
            if (dir == null || !dir.exists()) {
                return false;
            }

            if (dir.isFile()) {
                return dir.delete();
            } else {
                // Walks the children from the last index down and lists them again on every step.
                // An index that is no longer valid, because the listing shrank, is skipped instead
                // of failing.
                for (int i = dir.listFiles().length - 1; i >= 0; i--) {
                    if (i >= dir.listFiles().length) {

                    } else {
                        deleteDir(dir.listFiles()[i]);
                    }
                }
                return dir.delete();
            }
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * The time is in seconds and is multiplied by 1000 for Date. A time of 0 yields an empty
     * string, so createNewFileName then starts with just the size digits.
     */
    public static String formatData(String dateFormat, long time) {
        if (time == 0) {
            return "";
        }
        // Locale.CHINA is fixed, so the digits and separators of the output do not depend on the
        // device locale.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.CHINA);
        return formatter.format(new Date(time * 1000));
    }

    /**
     * 时间格式转码成秒
     *
     * @param dateFormat
     * @param time
     */
    public static int formatStringToData(String dateFormat, String time) {
        // This parser uses the device default locale, unlike formatData.
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns epoch seconds, or 0 when parsing fails. Dividing milliseconds by 1000 drops
        // sub-second precision before the narrowing int cast.
        return date != null ? (int) (date.getTime() / 1000) : 0;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Stays null when the context is null or the lookup throws; getMachineCode then
        // concatenates the text "null" in its place.
        String androidId = null;
        if (context != null) {
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
                return androidId;
            }
        }
        return androidId;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns the label the package manager resolves for this app, or null if the app's
            // own package info cannot be found.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the free bytes on the data partition as block size times available blocks; for
     * example, 4096-byte blocks × 1000 blocks gives 4,096,000. Below API 18 it returns 0, because
     * the long-returning StatFs methods do not exist there.
     */
    public static long getAvailableMemorySize() {
        long availableSize = 0;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            availableSize = blockSize * availableBlocks;
        }
        return availableSize;
    }

    public static Bitmap getBitmapFromDrawable(Context context, int drawable) {
        Resources res = context.getResources();
        // BitmapFactory returns null when the resource cannot be decoded as a bitmap.
        return BitmapFactory.decodeResource(res, drawable);
    }

    public static String getCacheDir(Context context) {
        // Falls back to a fixed folder under the external storage root when the app-specific
        // external cache directory is unavailable, for example when shared storage is not mounted.
        if (context.getExternalCacheDir() == null) {
            return Environment.getExternalStorageDirectory() + "/微信数据恢复管家";
        } else {
            return context.getExternalCacheDir().getPath();
        }
    }

    public static String getChannelName(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                // The value comes from a fixed manifest meta-data key. String.valueOf turns a
                // missing key into the text "null", while a missing package manager, missing
                // metaData or an exception leaves the result as a real null.
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelName;
    }

    public static String getClipboardContent(Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData primaryClip = clip.getPrimaryClip();
        ClipData.Item item = null;
        // Only the first item of the primary clip is read. The result is null when there is no
        // clip or when that item has no text.
        if (primaryClip != null) {
            item = primaryClip.getItemAt(0);
        }
        String str = null;

        if (item != null && item.getText() != null) {
            str = String.valueOf(item.getText());
        }
        LogUtil.d("ClipboardManager content = " + str);
        return str;
    }

    /**
     * 获取设备的唯一id
     *
     * @param activity
     * @return
     */
    public static String getDeviceId(Activity activity) {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return tm.getDeviceId();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getImei(Context context) {
        try {
            if (context != null) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) return "";
                // Goes through checkPermission, so on API 23 and later the answer comes from the
                // reflective checkSelfPermission call.
                if (!checkPermission(context, Manifest.permission.READ_PHONE_STATE)){
                    return "";
                }
                String imei = null;
                //针对8.0 使用反射获取
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later the getImei method is called by reflection. An Exception
                    // is ignored so that the getDeviceId fallback below still runs, while any
                    // other Throwable makes the method return an empty string.
                    try {
                        Method method = tm.getClass().getMethod("getImei");
                        method.setAccessible(true);
                        imei = (String) method.invoke(tm);
                    } catch (Exception e) {

                    } catch (Throwable throwable) {
                        return "";
                    }
                    if (TextUtils.isEmpty(imei)) {
                        imei = tm.getDeviceId();
                    }
                } else {
                    imei = tm.getDeviceId();
                }
                return imei;
            }
        } catch (Throwable throwable) {

        }
        return "";
    }


    /**
     * Hashes the Android id, the hardware serial, a fixed salt and the package name, then keeps
     * the last 20 of md5's 32 hex characters. The result is stable for a given device and package.
     */
    public static String getMachineCode(Context context) {
        String packName = getPackageName(context);
        String str = getAndroidId(context) + Build.SERIAL + "ffdsw2834=-.gw" + packName;
        return md5(str).substring(12);
    }

    /**
     * Keeps the characters at indexes 1, 21, 41 and so on, and masks every other position with
     * "*". Each multiple of 20 resets h to the next index; for example, "abcdef" becomes "*b****",
     * and an empty string stays empty.
     */
    public static String getMixString(String content) {
        StringBuilder builder = new StringBuilder();
        int lenth = content.length();
        int h = 0;
        for (int i = 0; i < lenth; i++) {
            if (i % 20 == 0) {
                h = i + 1;
            }
            if (i == h) {
                builder.append(content.charAt(i));
            } else {
                builder.append("*");
            }
        }
        return builder.toString();
    }


    /**
     * 从文件名中获取文件最后编辑时间
     *
     * @param fileName
     * @return
     */
    public static int getModifyTimeFromName(String fileName) {
        int end = fileName.lastIndexOf("-");
        if (end > 0) {
            return formatStringToData("yyyy-MM-dd_HH-mm-ss", fileName.substring(0, end));
        }
        return 0;
    }


    public static String getPackageName(Context context) {
        // Locks on the class while reading package info, and returns the text "0" if the lookup
        // throws.
        synchronized (Func.class) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                return packageInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "0";
    }

    /**
     * Returns a value from min to max inclusive; Math.round is what makes max reachable. If max is
     * less than min, the range becomes 0 and min is returned. For example, (0, 1000000) can yield
     * any value from 0 through 1000000.
     */
    public static int getRandomNum(int min, int max) {
        int range = max - min;
        if (range < 0) {
            range = 0;
        }
        return min + (int) Math.round(Math.random() * range);
    }

    /**
     * Returns the lowercase hex MD5 of the first signing certificate of a fixed package name, not
     * this app's own. Any failure, such as that package not being installed, yields an empty
     * string.
     */
    public static String getSign(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo("com.recover.ww.app", PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            Signature sign = signs[0];
            return getSignValidString(sign.toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    private static String getSignValidString(byte[] paramArrayOfByte) throws NoSuchAlgorithmException {
        MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
        localMessageDigest.update(paramArrayOfByte);
        return toHexString(localMessageDigest.digest());
    }

    /**
     * 获取数据的大小
     */
    public static String getSizeString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size > 1024 * 1024 * 1024) {
            float sp = (float) size / (1024 * 1024 * 1024);
            return df.format(sp) + "G";
        } else if (size > 1024 * 1024) {
            float sp = (float) size / (1024 * 1024);
            return df.format(sp) + "M";
        } else if (size > 1024) {
            float sp = (float) size / (1024);
            return df.format(sp) + "K";
        } else {
            return df.format((float) size) + "B";
        }
    }

    /**
     * The thumbnail path is computed from the video's file name inside the app's internal cache
     * directory, whether or not a thumbnail gets written.
     */
    public static String getThumbPic(Context context, String videoPath) {

        File sourceVideo = new File(videoPath);
        String fileName = sourceVideo.getName().replace(".mp4", ".jpg");
        String thumbPath = context.getCacheDir().getPath() + "/" + fileName;
        File thumbFile = new File(thumbPath);
        // Frames are extracted only when the video exists and no thumbnail is cached yet, so
        // repeated calls reuse the first result.
        if (sourceVideo.exists() && !thumbFile.exists()) {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(videoPath);
            // getFrameAtTime with no argument returns a representative frame, or null, in which
            // case nothing is saved.
            Bitmap bitmap = metadataRetriever.getFrameAtTime();
            try {
                metadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                saveBitmapFile(bitmap, thumbPath);
            }
        }
        return thumbPath;
    }

    public static String getVersionName(Context context) {

        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // The fixed suffix is appended even when the lookup fails; in that case the result starts
        // with an empty version name.
        return versionName + "g-test-vip2";
    }

    /**
     * Ensures a rwData subdirectory exists under the app's internal files directory, but returns
     * the files directory path itself, without a trailing separator.
     */
    public static String getWorkPath(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        File file = new File(path + "/rwData/");
        if (!file.exists()) {
            file.mkdirs();
        }

        return path;
    }


    /**
     * 根據包名和activity的完整路徑，觸發跳轉
     *
     * @param context
     * @param packageName
     * @param activity
     */
    public static void startActivityForPackage(Context context, String packageName, String activity) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activity));
            intent.setAction(Intent.ACTION_VIEW);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(context, "未找到备份软件，请您自行使用系统的备份软件，完成后回到本软件解析.");
        }
    }


    /**
     * Chooses a backup launcher by case-sensitive substring tests on phoneType, so the caller must
     * pass it in lower case. The branches are tested in order, and the first match wins.
     */
    public static void gotoBackUp(Context context, String phoneType) {
        if (phoneType.contains("xiaomi") || phoneType.contains("redmi")) {
            startActivityForPackage(context, "com.miui.backup", "com.miui.backup.BackupActivity");
        } else if (phoneType.contains("huawei") || phoneType.contains("honor")) {
            startActivityForPackage(context, "com.huawei.KoBackup", "com.huawei.KoBackup.InitializeActivity");
        } else if (phoneType.contains("oppo")) {
            //跳转备份还原
            startOppoForPackage(context);
        } else if (phoneType.contains("meizu")) {
            startMXForPackage(context);
        } else if (phoneType.contains("gionee")) {
            startActivityForPackage(context, "gn.com.android.synchronizer", "gn.com.android.synchronizer.SettingNaviActivity");
        } else {
            ToastUtil.show(context, "未找到备份软件，请您自行使用系统的备份软件，完成后回到本软件解析.");
        }
    }

    /**
     * 隐藏statusbar ,透明化UI
     *
     * @param act
     */
    public static void hideStatusBarBack(Activity act) {
        // Below API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = act.getWindow();
            // The translucent-status flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // added, because setStatusBarColor only takes effect under that combination. The
            // layout flags let content draw beneath the now-transparent bar.
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = w.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void insertToMediaStore(Context context, File file) {
        LogUtil.d("insertToMediaStore = " + file.getAbsolutePath());
        // On API 19 and later the file is handed to the media scanner directly. Older versions use
        // broadcasts: a directory triggers a rescan of the whole external storage root, and a
        // single file gets a scan-file broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null, null);
        } else {
            // 通知图库更新
            if (file.isDirectory()) {
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                scanIntent.setClassName("com.android.providers.media",
                        "com.android.providers.media.MediaScannerReceiver");
                scanIntent.setData(Uri.fromFile(Environment
                        .getExternalStorageDirectory()));
                context.sendBroadcast(scanIntent);
            } else {
                Intent scanIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(file));
                context.sendBroadcast(scanIntent);
            }

        }
    }

    public static boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    /**
     * The time is in milliseconds and is compared to within 3,600,000 ms of now. A time in the
     * future gives a negative difference, so it also returns true.
     */
    public static boolean isNearHour(long time) {
        long curr = System.currentTimeMillis();
        return curr - time <= 60 * 60 * 1000;
    }

    /**
     * 判断手机是否拥有Root权限。
     *
     * @return 有root权限返回true，否则返回false。
     */
    public static boolean isRoot() {
        boolean bool = false;
        try {
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception e) {

        }
        return bool;
    }

    /**
     * This is a rolling 24-hour window, not a calendar-day check. A time from late the previous
     * evening can count, and future times also return true.
     */
    public static boolean isToday(long time) {
        long curr = System.currentTimeMillis();
        return curr - time <= 24 * 60 * 60 * 1000;
    }

    private static String loadDeviceId(Context context) {
        String path = getWorkPath(context);
        String value = "";
        File file = new File(path + "rwxDevice");
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(path + "rwxDevice");
            int length = in.available();
            byte[] buffer = new byte[length];
            byte[] buffer2 = new byte[length];
            in.read(buffer);
            for (int i = 0; i < length; i++) {
                int d = length;
                int w = (9 - i);

                buffer2[i] = (byte) (buffer[i] ^ (d + w));
            }
            value = new String(buffer2);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!value.isEmpty())
            return value;
        else
            return null;
    }

    /**
     * Keeps the first two characters and replaces the rest with "*", so "abcd" becomes "ab**".
     * Strings of two characters or fewer are returned unchanged.
     */
    public static String makeStringHeadMix(String content) {
        StringBuilder builder = new StringBuilder();
        int lenth = content.length();
        for (int i = 0; i < lenth; i++) {
            if (i == 0 || i == 1) {
                builder.append(content.charAt(i));
            } else {
                builder.append("*");
            }
        }
        return builder.toString();
    }

    /**
     * Returns the lowercase hex MD5 of the string's UTF-8 bytes, always 32 characters, or an empty
     * string for null.
     */
    public static String md5(String string) {

        if (string == null) {
            return "";
        }

        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero so that each byte takes exactly two hex
            // characters; for example, 0x0A is written as "0a".
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Writes the bitmap as PNG, where the quality argument has no effect. The File is returned
     * even when writing failed, since the IOException is only printed.
     */
    public static File saveBitmapFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Deprecated
    public static String ReadTxtFile(String strFilePath) {
        return null;
    }

    private static void saveDeviceId(Context context, String deviceId) {

        String path = getWorkPath(context);
        try {
            FileOutputStream out = new FileOutputStream(path + "rwxDevice");

            byte[] buffer = new byte[deviceId.getBytes().length];


            for (int i = 0; i < deviceId.getBytes().length; i++) {
                int d = deviceId.getBytes().length;
                int w = (9 - i);
                buffer[i] = (byte) (deviceId.getBytes()[i] ^ (d + w));
            }
            out.write(buffer);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A device whose lowercase model contains a fixed substring goes straight to the
     * internal-storage settings screen. Otherwise the backup activity is tried first, with the
     * same settings screen as the fallback if it is not found.
     */
    private static void startMXForPackage(Context context) {
        String model = Build.MODEL;
        model = model.toLowerCase();
        if (model.contains("m1 metal")) {
            //直接跳设置页面板
            context.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ComponentName cn = new ComponentName("com.meizu.backup", "com.meizu.backup.ui.MainBackupAct");
                intent.setComponent(cn);
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                context.startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
            }
        }
    }

    /**
     * Tries three backup-restore components in a fixed order and moves to the next only on
     * ActivityNotFoundException. When all three fail, it shows the same toast used by
     * startActivityForPackage.
     */
    private static void startOppoForPackage(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            ComponentName cn = new ComponentName("com.coloros.backuprestore", "com.coloros.backuprestore.BootActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                ComponentName cn = new ComponentName("com.oppo.backuprestore", "com.oppo.backuprestore.BootActivity");
                intent.setComponent(cn);
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e1) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    ComponentName cn = new ComponentName("com.coloros.backuprestore", "com.coloros.backuprestore.activity.BootActivity");
                    intent.setComponent(cn);
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException e2) {
                    ToastUtil.show(context, "未找到备份软件，请您自行使用系统的备份软件，完成后回到本软件解析.");
                }
            }
        }
    }

    /**
     * Same two-characters-per-byte lowercase encoding as md5. The loop has no condition and exits
     * through the return once every byte has been appended; null input returns null.
     */
    private static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; ; i++) {
            if (i >= bytes.length) {
                return builder.toString();
            }
            String str = Integer.toString(0xFF & bytes[i], 16);
            if (str.length() == 1) {
                str = "0" + str;
            }
            builder.append(str);
        }
    }
}
