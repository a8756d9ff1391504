/*
 * Holds static helpers for the app: paths under external storage, times in epoch seconds formatted
 * to text and parsed back, and file names that encode a time and a size. It also provides
 * human-readable sizes, a lowercase MD5 hex digest, reading a text file into a string, and reading
 * the telephony device ID. createTmpImageName and getModifyTimeFromName form a pair: the first
 * builds a name from "yyyy-MM-dd_HH-mm-ss-" plus the size, and the second parses the time back
 * from that name.
 */
package com.alterel.ex.wxrec.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.alterel.ex.wxrec.bean.MediaInfo;
import com.hy.frame.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常量类
 */
public class Constant {

    /**
     * These values are relative to the external storage root; getAbsoluteDir prefixes the root and
     * a slash. The directory constants end in "/", so their absolute forms keep that trailing
     * slash.
     */
    public static final String CACHE_NAME = "/微信数据恢复管家";
    public static final String CACHE_DIR_WECHAT = "微信数据恢复管家/apps/com.tencent.mm";
    public static final String CACHE_DIR_IMAGE = "微信数据恢复管家/图片恢复/";
    public static final String CACHE_DIR_VIDEO = "微信数据恢复管家/微信视频/";
    public static final String CACHE_DIR_WPS = "微信数据恢复管家/微信文档/";

    public static final String CACHE_DIR_AUDIO = "微信数据恢复管家/微信语音/";

    /**
     * Falls back to the shared external storage root plus CACHE_NAME when the app-specific
     * external cache directory is unavailable, which is when getExternalCacheDir returns null.
     */
    public static String getCacheDir(Context context) {
        if (context.getExternalCacheDir() == null) {
            return Environment.getExternalStorageDirectory() + CACHE_NAME;
        }
        return context.getExternalCacheDir().getPath();
    }

    /**
     * For example, "DCIM" becomes "<storage root>/DCIM".
     */
    public static String getAbsoluteDir(String dir) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + dir;
    }

    public static String getAbsoluteDirWPS() {
        return getAbsoluteDir(CACHE_DIR_WPS);
    }

    public static String getAbsoluteDirImage() {
        return getAbsoluteDir(CACHE_DIR_IMAGE);
    }

    public static String getAbsoluteDirAudio() {
        return getAbsoluteDir(CACHE_DIR_AUDIO);
    }

    public static String getAbsoluteDirVideo() {
        return getAbsoluteDir(CACHE_DIR_VIDEO);
    }

    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getWechatDir() {
        return getAbsoluteDir("tencent/MicroMsg");
    }

    public static String getWechatDataDir() {
        return getAbsoluteDir("Android/data/com.tencent.mm");
    }

    public static String getQQDir() {
        return getAbsoluteDir("tencent/MobileQQ");
    }

    public static String getCameraDir() {
        return getAbsoluteDir("DCIM");
    }


    /**
     * Both ends are reachable because of Math.round. For start 3 and end 5, the range is 2;
     * random*2 lies in [0,2), which rounds to 0, 1 or 2, giving 3, 4 or 5. The ends come up about
     * half as often as the middle values. If end is below start, the range is clamped to 0 and the
     * result is start.
     */
    public static int getRandomNum(int start, int end) {
        int range = end - start;
        if (range < 0) {
            range = 0;
        }
        return start + (int) Math.round(Math.random() * range);
    }

    /**
     * cTime is in seconds and is multiplied by 1000 for Date. A value of 0 is treated as "no time"
     * and yields an empty string. The result is formatted in the default time zone.
     */
    public static String formatData(String format, long cTime) {
        if (cTime == 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        Date curDate = new Date(cTime * 1000);
        return formatter.format(curDate);
    }

    /**
     * With size 2048, the name is "<yyyy-MM-dd_HH-mm-ss>-2048.txt". A time of 0 gives just
     * "2048.txt", because formatData returns "" for 0.
     */
    public static String createTmpImageName(int time, long size) {
        String str = formatData("yyyy-MM-dd_HH-mm-ss-", time);
        str += String.valueOf(size);
        str += ".txt";
        return str;
    }

    public static String createTmpImageName(MediaInfo info) {
        String str = formatData("yyyy-MM-dd_HH-mm-ss-", info.getLastModifyTime());
        str += info.getSize();
        str += ".txt";
        return str;
    }

    /**
     * Returns epoch seconds, or 0 when the text does not parse. Parsing uses the default locale
     * and time zone, so it matches formatData output only under the same zone.
     */
    public static int formatStringToData(String fmt, String timeString) {
        SimpleDateFormat sdf = new SimpleDateFormat(fmt);
        Date date = null;
        try {
            date = sdf.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int result = 0;
        if (date != null) {
            result = (int) (date.getTime() / 1000);
        }
        return result;
    }

    /**
     * The last "-" in a createTmpImageName result sits just before the size, so the prefix up to
     * that dash is the time part. For "<date>_HH-mm-ss-2048.txt", the time text before "-2048.txt"
     * is parsed. A name with no dash, or one that starts with a dash, gives 0.
     */
    public static int getModifyTimeFromName(String fileName) {
        int result = 0;
        int index = fileName.lastIndexOf("-");
        if (index > 0) {
            String timeStr = fileName.substring(0, index);
            result = formatStringToData("yyyy-MM-dd_HH-mm-ss", timeStr);
        }
        return result;
    }

    /**
     * The thresholds are strict, so exactly 1024 bytes prints "1024.00B". For 1536 bytes,
     * 1536/1024 = 1.5, which prints "1.50K". Each unit is computed with float division and shown
     * to two decimals.
     */
    public static String getSizeString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");

        long GB = 1024 * 1024 * 1024;
        //大于1GB
        if (size > GB) {
            return (df.format(size / (float) GB) + "G");
        }
        int MB = 1024 * 1024;
        //大于1MB
        if (size > MB) {
            return (df.format(size / (float) MB) + "M");
        }
        //大于1KB
        if (size > 1024) {
            return (df.format(size / (float) 1024) + "K");
        } else {
            return (df.format(size) + "B");
        }
    }

    /**
     * A null input yields "". Each digest byte is masked to 0..255 and written as two hex digits,
     * with a leading "0" added below 0x10, so the result is always 32 lowercase characters.
     */
    public static String md5(String string) {
        if (string == null) {
            return "";
        }
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Each line is appended with "\n", so non-empty content ends in a newline. A directory, a
     * missing file or a read error gives "" or the lines read so far. Bytes are decoded with the
     * platform default charset.
     */
    public static String readTxtFile(String strFilePath) { //文件内容字符串
        String content = "";
        //打开文件
        File file = new File(strFilePath);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory()) {
            LogUtil.d("TestFile", "The File doesn't not exist.");
        } else {
            try (InputStream instream = new FileInputStream(file)) {
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    content += line + "\n";
                }
                instream.close();//关闭输入流
            } catch (FileNotFoundException e) {
                LogUtil.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                LogUtil.d("TestFile", e.getMessage());
            }
        }
        return content;
    }

    /**
     * Any exception, such as a missing permission or a missing telephony service, is caught and
     * leaves the result as "". Otherwise the method returns whatever getDeviceId returns.
     */
    public static String getDeviceId(Activity mActivity) {
        TelephonyManager tm = null;
        String deviceId = "";
        try {
            tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }
}
