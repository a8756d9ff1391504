package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alterel.ex.wxrec.bean.MediaInfo;
import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.EventUtil;
import com.alterel.ex.wxrec.util.Func;
import com.alterel.ex.wxrec.util.SdCardUtils;
import com.alterel.ex.wxrec.util.StorageUtil;
import com.hy.frame.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TaskImageService extends IntentService {

    /**
     * Static, so pauseService and resumeService act on every running task at once. stopService
     * also clears it, so a scan blocked in a pause loop wakes up and sees the stop.
     */
    private static boolean mIsServicePause = false;
    /**
     * Keyed by service_id. A task keeps working only while its entry is true, and a missing entry
     * counts as stopped.
     */
    private static Map<Integer, Boolean> mIsRunMap = new HashMap<>();

    private String mCacheDir;
    private int mScanType;
    private int mTaskId;

    private int mFileSize = 0;
    /**
     * Holds the sizes already reported by this task, so the cache passes skip any file whose size
     * matches an earlier hit. It is cleared at the start of each intent.
     */
    private Map<Long, Integer> mImageMap = new HashMap<>();

    public TaskImageService() {
        super("TaskImageService");
    }

    /**
     * Returns true only for files outside the listed extensions and directories, with a size from
     * 1024 up to but not including 60388608 bytes. Scan type 3 also excludes the two messenger
     * folders and app-private data, and it raises the lower bound to 100000 bytes.
     */
    private boolean acceptPath(long fileSize, String path) {
        boolean flag = !path.contains("/luckyMoneyEffect/")
                && !path.endsWith(".gif")
                && !path.endsWith(".mp4")
                && !path.endsWith(".txt")
                && !path.endsWith(".db")
                && !path.endsWith(".apk")
                && !path.endsWith(".ppm")
                && !path.endsWith(".zip")
                && !path.endsWith(".slk")
                && !path.endsWith(".json")
                && !path.endsWith(".so")
                && !path.endsWith(".js")
                && !path.endsWith(".log")
                && !path.endsWith(".html")
                && !path.endsWith(".amr")
                && !path.endsWith(".xlog")
                && !path.endsWith(".xml")
                && !path.endsWith(".cnt")
                && !path.endsWith(".2nd")
                && !path.contains("com.sinyee.babybus")
                && fileSize >= 1024L
                && fileSize < 60388608L;

        if (mScanType == 3) {
            if (path.contains("/tencent/MobileQQ")
                    || path.contains("/tencent/MicroMsg")) {
                return false;
            }
            if (path.contains("/Android/data/")) {
                return false;
            }
            return flag && fileSize >= 100000;
        } else {
            return flag;
        }
    }

    /**
     * Finishes one piece cut out by unPackFile. It reports the piece with mFileSize bytes and then
     * resets the counter for the next piece. It blocks while paused and returns false once the
     * task is stopped, which makes unPackFile abort.
     */
    private boolean endFile(String srcPath, String prefix, int id) {

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setSrcPath(srcPath);
        // The timestamp is 600 seconds before now and is not taken from the source file.
        mediaInfo.setLastModifyTime((int) (System.currentTimeMillis() / 1000
                - 600));
        // This must match the name getOutputStream built for the same prefix and id pair.
        mediaInfo.setPath(Constant.getCacheDir(this) + "/rtx5/" + prefix
                + id + ".txt");
        mediaInfo.setSize(mFileSize);
        mediaInfo.setStrSize(Constant
                .getSizeString(mFileSize));
        mFileSize = 0;
        mediaInfo.setFileName(prefix + id + ".txt");
        mediaInfo.setTmpPath(this.mCacheDir + "/rtx/" + "tmp" + "/"
                + mediaInfo.getFileName());
        // Records this size, so a later cache file of the same size is skipped.
        mImageMap.put(mediaInfo.getSize(), 1);
        EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(101, this.mTaskId,
                mediaInfo));

        // Polls every 500 ms while paused. A stop during the pause ends the wait and returns
        // false.
        while (mIsServicePause) {
            try {
                Thread.sleep(500);
                if (!isServiceRun()) {
                    return false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return isServiceRun();
    }

    /**
     * Returns null if the file cannot be created. In that case writeCodeData only counts bytes,
     * and the piece is still reported.
     */
    private FileOutputStream getOutputStream(String prefix, int num) {

        String path = Constant.getCacheDir(this) + "/rtx5/" + prefix + num + ".txt";
        try {
            return new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private boolean isServiceRun() {
        if (mIsRunMap == null) {
            return false;
        } else {
            Boolean isRun = mIsRunMap.get(mTaskId);
            return isRun != null ? isRun : false;
        }
    }

    public static void pauseService() {
        mIsServicePause = true;
    }

    public static void resumeService() {
        mIsServicePause = false;
    }

    private void scanCache(String path) {
        // The last character is dropped, so callers pass a directory path that ends in "/".
        File dir = new File(path.substring(0, path.length() - 1));
        // The filter always returns false, because all the work happens inside it. Each plain file
        // with a size not yet reported is posted with its own modification time.
        dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String fileName) {

                if (isServiceRun()) {
                    File curFile = new File(parent, fileName);
                    if (curFile.isDirectory()) {
                        return false;
                    } else {
                        String filePath = curFile.getAbsolutePath();
                        long fileSize = curFile.length();
                        if (mImageMap.get(fileSize) != null
                                && mImageMap.get(fileSize).intValue() == 1) {
                            return false;
                        }
                        MediaInfo mediaInfo = new MediaInfo();
                        mediaInfo.setLastModifyTime((int) (curFile.lastModified() / 1000));
                        mediaInfo.setPath(filePath);
                        mediaInfo.setSize(fileSize);
                        mediaInfo.setStrSize(Constant
                                .getSizeString(fileSize));
                        mediaInfo.setFileName(curFile.getName());
                        mediaInfo.setTmpPath(mCacheDir + "/rtx/" + "tmp" + "/"
                                + curFile.getName());
                        EventUtil.INSTANCE.getScanMsgEvent()
                                .post(new TaskMsg(101, mTaskId, mediaInfo));

                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Works like scanCache, except the time comes from the file name when
     * Constant.getModifyTimeFromName gives a positive value, and from lastModified otherwise.
     */
    private void scanCacheDisk(String path) {
        File dir = new File(path.substring(0, path.length() - 1));
        dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String fileName) {

                if (isServiceRun()) {
                    File curFile = new File(parent, fileName);
                    if (curFile.isDirectory()) {
                        return false;
                    } else {

                        String filePath = curFile.getAbsolutePath();
                        long fileSize = curFile.length();
                        if (mImageMap.get(fileSize) != null
                                && mImageMap.get(fileSize).intValue() == 1) {
                            return false;
                        }
                        MediaInfo mediaInfo = new MediaInfo();

                        int time = Constant.getModifyTimeFromName(curFile
                                .getName());
                        if (time > 0) {
                            mediaInfo.setLastModifyTime(time);
                        } else {
                            mediaInfo.setLastModifyTime((int) (curFile
                                    .lastModified() / 1000));
                        }
                        mediaInfo.setPath(filePath);
                        mediaInfo.setSize(fileSize);
                        mediaInfo.setStrSize(Constant
                                .getSizeString(fileSize));
                        mediaInfo.setFileName(curFile.getName());
                        mediaInfo.setTmpPath(mCacheDir + "/rtx/" + "tmp" + "/"
                                + curFile.getName());
                        EventUtil.INSTANCE.getScanMsgEvent()
                                .post(new TaskMsg(101, mTaskId, mediaInfo));

                        return false;
                    }
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Walks the tree recursively inside a filter that rejects every entry. The run check here
     * stops descent into further subdirectories once the task is stopped.
     */
    private void scanDisk(String filePath) {

        if (!isServiceRun()) {
            return;
        }
        File baseDir = new File(filePath);

        baseDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String fileName) {

                // A pause holds the walk at the current entry. If the task is stopped during the
                // pause, that entry is skipped.
                while (mIsServicePause) {
                    try {
                        Thread.sleep(500);
                        if (!isServiceRun()) {
                            return false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                File curFile = new File(parent, fileName);
                String curFilePath = curFile.getAbsolutePath();
                if (curFile.isDirectory()) {
                    scanDisk(curFilePath);
                } else {

                    long fileSize = curFile.length();
                    // For an .idx file, the siblings .0, .1, ... are unpacked in order until one
                    // is missing or unPackFile returns false. The .idx file itself still goes
                    // through the filter below.
                    if (curFilePath.endsWith(".idx")) {

                        for (int i = 0; true; i++) {
                            String path = curFilePath.replace(".idx", "." + i);
                            if (unPackFile(path)) {
                                continue;
                            } else {
                                break;
                            }
                        }
                    }
                    if (acceptPath(fileSize, curFilePath)) {

                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inJustDecodeBounds = true;

                        BitmapFactory.decodeFile(curFilePath, option);
                        // Only the bounds are decoded. Nonzero dimensions plus an image MIME type
                        // count as a hit, and WebP is left out.
                        if (option.outWidth > 0 && option.outHeight > 0) {

                            if (option.outMimeType != null
                                    && option.outMimeType.toLowerCase()
                                    .contains("image")
                                    && !option.outMimeType.toLowerCase()
                                    .contains("webp")) {

                                MediaInfo mediaInfo = new MediaInfo();
                                mediaInfo
                                        .setLastModifyTime((int) (curFile
                                                .lastModified() / 1000));
                                mediaInfo.setPath(curFilePath);
                                mediaInfo.setSize(fileSize);
                                mediaInfo.setStrSize(Constant
                                        .getSizeString(fileSize));
                                mediaInfo.setWidth(option.outWidth);
                                mediaInfo.setHeight(option.outHeight);
                                mediaInfo.setFileName(curFile.getName());

                                // only today's images are copied into the cache
                                if (Func.isToday(curFile.lastModified())
                                        && (mScanType <= 2
                                        || !Func.isNearHour(curFile.lastModified()))) {

                                    // Types 3 and above also skip files that Func.isNearHour
                                    // reports. Each scan type copies into its own directory, and
                                    // the cache pass for that type in onHandleIntent reads that
                                    // directory back.
                                    String tmpName = Constant
                                            .createTmpImageName(mediaInfo);
                                    String cacheDirStr = "/rtx/";

                                    if (mScanType == 1) {
                                        cacheDirStr = "/rtx/";
                                    } else if (mScanType == 2) {
                                        cacheDirStr = "/rtx2/";
                                    } else if (mScanType == 3) {
                                        cacheDirStr = "/rtx3/";
                                    } else {
                                        cacheDirStr = "/rtx4/";
                                    }

                                    String tmpPath = mCacheDir + cacheDirStr
                                            + tmpName;
                                    File tmpFile = new File(tmpPath);

                                    // An existing copy is kept, so rescanning the same file does
                                    // not copy it again.
                                    if (!tmpFile.exists()) {
                                        tmpFile.getParentFile().mkdirs();
                                        StorageUtil.INSTANCE.copyFile(mediaInfo.getPath(), tmpPath);
                                    }
                                }
                                // 过滤大小一样的图
                                mImageMap.put(mediaInfo.getSize(), 1);
                                EventUtil.INSTANCE.getScanMsgEvent().post(
                                        new TaskMsg(101, mTaskId, mediaInfo));
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    public static void stopService(int id) {
        mIsRunMap.put(id, false);
        mIsServicePause = false;
    }

    /**
     * Cuts a file into pieces, each running from a 7-byte begin marker to a 2-byte end marker.
     * Each piece is written to rtx5/<md5><n>.txt and reported through endFile. Input is read in
     * 1024-byte blocks, and the match progress carries across blocks. Returns false when the file
     * is missing or the task was stopped. Any exception is logged and true is returned.
     */
    private boolean unPackFile(String path) {

        try {
            File checkFile = new File(path);
            if (!checkFile.exists()) {
                return false;
            }
            // Output names are prefixed with the md5 of the source path. Pieces from different
            // sources get different names, and rerunning the same source overwrites its own
            // pieces.
            String prefix = Func.md5(path);
            // This path is used only to find and create its parent rtx5 directory.
            String str = Constant.getCacheDir(this) + "/rtx5/test.1";
            File parFile = new File(new File(str).getParent());
            if (!parFile.exists()) {
                parFile.mkdirs();
            }
            byte[] begin = new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff,
                    (byte) 0xe0, (byte) 0x0, (byte) 0x10, (byte) 0x4a};
            byte[] end = new byte[]{(byte) 0xff, (byte) 0xd9};
            // Keeps a copy of the block where an end marker was seen. Its first endSize bytes are
            // written only once a following begin marker, or the end of input, closes the piece.
            byte[] endCode = new byte[1024];
            FileInputStream ios = new FileInputStream(path);
            byte tmpCode[] = new byte[1024];
            FileOutputStream oos = null;
            // size kept after giving up waiting for the next begin marker
            int savedEndSize = 0;
            int fileNum = 0;
            // > 0: end marker found, waiting for the next begin marker; -1: gave up waiting
            int endSize = 0;
            // progress of the current marker match, shared by begin and end markers
            int checkNum = 0;
            int checkBeginNum = 0;
            boolean isInFile = false;
            int size;
            while ((size = ios.read(tmpCode)) != -1) {

                // After an end marker, the next begin marker is looked for only within 200 bytes.
                // Past that, the wait is dropped (endSize -1), and the kept tail is written when
                // the input ends.
                if (endSize > 0) {

                    for (int i = 0; i < size; i++) {
                        checkBeginNum++;
                        if (checkBeginNum >= 200) {
                            savedEndSize = endSize;
                            endSize = -1;
                            checkNum = 0;
                            checkBeginNum = 0;
                            break;
                        }
                        if (tmpCode[i] != begin[checkNum]) {
                            if (checkNum > 0) {
                                checkNum = 0;
                            }
                        } else {
                            checkNum++;
                        }
                        if (checkNum == begin.length) {

                            // A begin marker was found, so the open piece is closed with the kept
                            // tail and the end marker before a new one starts.
                            writeCodeData(oos, endCode, 0, endSize);

                            writeCodeData(oos, end, 0, end.length);
                            if (endFile(path, prefix, fileNum)) {
                                endSize = 0;
                                checkNum = 0;
                                isInFile = false;
                                break;
                            } else {
                                return false;
                            }
                        }
                    }
                }
                // start and size bound the part of this block that belongs to the current piece.
                int start = 0;
                // Outside a piece, bytes before the next begin marker are dropped.
                if (!isInFile) {

                    for (int k = 0; k < size; k++) {
                        if (tmpCode[k] != begin[checkNum]) {
                            if (checkNum > 0) {
                                checkNum = 0;
                            }
                        } else {
                            checkNum++;
                        }
                        if (checkNum == begin.length) {

                            // Pieces are numbered from 1.
                            fileNum++;
                            if (oos != null) {
                                oos.close();
                            }
                            oos = getOutputStream(prefix, fileNum);

                            writeCodeData(oos, begin, 0, begin.length);

                            // Example: if the marker completes at k = 20, then start is 21, and a
                            // full 1024-byte read leaves size 1003.
                            start = k + 1;
                            size -= start;
                            checkNum = 0;
                            isInFile = true;
                            break;
                        }
                    }
                } else {

                    // Inside a piece, this looks for the end marker. It then looks for a begin
                    // marker in at most the next 200 bytes of the same block.
                    for (int k = 0; k < size; k++) {
                        if (tmpCode[k] != end[checkNum]) {
                            if (checkNum > 0) {
                                checkNum = 0;
                            }
                        } else {
                            checkNum++;
                        }
                        if (checkNum == end.length) {
                            if (k > 2) {
                                for (int i = 0; i < endCode.length; i++) {
                                    endCode[i] = tmpCode[i];
                                }
                                endSize = k - 1;
                            }
                            checkBeginNum = 0;
                            checkNum = 0;
                            for (int i = k + 1; i < size; i++) {
                                if (++checkBeginNum >= 200) {
                                    savedEndSize = endSize;
                                    endSize = -1;
                                    checkNum = 0;
                                    checkBeginNum = 0;
                                    break;
                                }

                                if (tmpCode[i] != begin[checkNum]) {
                                    if (checkNum > 0) {
                                        checkNum = 0;
                                    }
                                } else {
                                    checkNum++;
                                }
                                if (checkNum == begin.length) {

                                    writeCodeData(oos, endCode, 0, endSize);

                                    writeCodeData(oos, end, 0, end.length);

                                    // The next piece starts in this same block, so the current
                                    // piece is finished and the next stream is opened right away,
                                    // starting with the begin marker.
                                    if (endFile(path, prefix, fileNum)) {
                                        fileNum++;
                                        oos.close();
                                        oos = getOutputStream(prefix, fileNum);

                                        writeCodeData(oos, begin, 0,
                                                begin.length);

                                        start = i + 1;
                                        size -= start;
                                        endSize = 0;
                                        checkNum = 0;
                                        break;
                                    } else {
                                        return false;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // Appends the rest of the block to the current piece.
                if (isInFile) {
                    writeCodeData(oos, tmpCode, start, size);
                }

            }

            // When the input ends, a piece whose end marker was seen is finished with the tail
            // kept when the wait was given up.
            if (endSize > 0 || endSize == -1) {
                writeCodeData(oos, endCode, 0, savedEndSize);
                writeCodeData(oos, end, 0, end.length);

                if (!endFile(path, prefix, fileNum)) {
                    return false;
                }
            }
            ios.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * end is a length, not an index. It is added to mFileSize even when oos is null. result must
     * be at most 1024 bytes long.
     */
    private void writeCodeData(FileOutputStream oos, byte[] result, int begin,
                               int end) throws IOException {
        mFileSize += end;
        if (oos != null) {
            byte[] byteResult = new byte[1024];
            for (int i = 0; i < result.length; i++) {
                byteResult[i] = result[i];
            }
            oos.write(byteResult, begin, end);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Copies every file in data/ into rtx/ under a name from createTmpImageName, keeps any
        // copy that already exists, then empties data/. If listing fails, data/ is left as it is.
        mCacheDir = Constant.getCacheDir(this);

        // 创建缓存目录
        String cachePath = mCacheDir + "/rtx/";
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        String dataPath = mCacheDir + "/data/";
        File dataDir = new File(dataPath);
        if (dataDir.exists()) {
            File[] files = dataDir.listFiles();
            if (files == null) {
                return;
            }

            for (File f : files) {
                String tmpName = Constant.createTmpImageName(
                        (int) (f.lastModified() / 1000), f.length());
                String tmpPath = mCacheDir + "/rtx/" + tmpName;
                File tmpFile = new File(tmpPath);

                if (!tmpFile.exists()) {
                    StorageUtil.INSTANCE.copyFile(f.getAbsolutePath(), tmpPath);
                }
            }

            FileUtil.clearDir(dataDir.getPath(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes only the entry for the last intent's task id.
        mIsRunMap.remove(mTaskId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null) {
            return;
        }

        // A missing service_id maps to 0, so tasks started without an id share one run flag.
        mTaskId = intent.getIntExtra("service_id", 0);
        mIsRunMap.put(mTaskId, true);
        mScanType = intent.getIntExtra("scan_type", 0);

        // The instance handles queued intents one after another, so sizes must not carry over
        // between tasks.
        mImageMap.clear();

        String path = intent.getStringExtra("path");
        String sdPath = SdCardUtils.getStoragePath(this, true);
        // The given path is scanned first, so its hits are already in mImageMap before the cache
        // passes run, and same-size cache files are skipped.
        scanDisk(path);

        // Types 3 and 4 also scan the rtx5 pieces, plus the storage path from SdCardUtils when it
        // is non-empty.
        if (intent.getBooleanExtra("isNeedCache", false)) {
            if (mScanType == 1) {
                scanCacheDisk(mCacheDir + "/rtx/");
                scanDisk(Constant.getWechatDataDir());
            } else if (mScanType == 2) {
                scanCacheDisk(mCacheDir + "/rtx2/");
            } else if (mScanType == 3) {
                scanCacheDisk(mCacheDir + "/rtx3/");
                scanCache(mCacheDir + "/rtx5/");
                if (!TextUtils.isEmpty(sdPath)) {
                    scanDisk(sdPath);
                }
            } else if (mScanType == 4) {
                scanCacheDisk(mCacheDir + "/rtx4/");
                scanCache(mCacheDir + "/rtx5/");
                if (!TextUtils.isEmpty(sdPath)) {
                    scanDisk(sdPath);
                }
            }
        }

        // Completion (201) is posted only when the task was not stopped.
        if (isServiceRun()) {
            EventUtil.INSTANCE.getScanMsgEvent().post(
                    new TaskMsg(201, mTaskId, null));
        }
    }
}
