/*
 * Walks a directory tree on the service's worker thread and reports each document-type file it
 * finds. It starts from the intent's "path" extra and then the external-storage directory returned
 * by Constant.getWechatDataDir(). For every file whose path ends in an accepted suffix, it posts a
 * TaskMsg with code 108 carrying a MediaInfo. When the walk finishes and has not been stopped, it
 * posts a TaskMsg with code 208. Two static flags shared by all instances control the walk:
 * stopService() ends it, and pauseService() holds it until resumeService() is called.
 */
package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;

import com.alterel.ex.wxrec.bean.MediaInfo;
import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.EventUtil;
import com.hy.frame.util.LogUtil;

import java.io.File;
import java.io.FilenameFilter;

public class TaskWpsService extends IntentService {

    private static boolean mIsServicePause = false;
    private static boolean mIsServiceRun = false;

    public TaskWpsService() {
        super("TaskWpsService");
    }

    /**
     * The suffix check is case-sensitive on the full path, so "/x/a.docx" is accepted but
     * "/x/a.PDF" is not.
     */
    private boolean acceptPath(String file) {
        if (file.endsWith(".doc") || file.endsWith(".docx")
                || file.endsWith(".xls") || file.endsWith(".txt")
                || file.endsWith(".xlsx") || file.endsWith(".ppt")
                || file.endsWith(".pptx") || file.endsWith(".xml")
                || file.endsWith(".pdf")) {
            return true;
        }
        return false;
    }

    public static void pauseService() {
        mIsServicePause = true;
    }

    public static void resumeService() {
        mIsServicePause = false;
    }

    /**
     * This check runs on every entry of every directory level, so clearing the run flag unwinds
     * the recursion without visiting further files.
     */
    private void scanDisk(String path) {
        if (!mIsServiceRun) {
            return;
        }
        File dir = new File(path);
        // All the work happens as side effects inside the filter. If the path is not a readable
        // directory, listFiles returns null and the filter is never called.
        dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String name) {
                // While paused, the filter sleeps in 500 ms steps and rechecks the stop flag after
                // each sleep. stopService also clears the pause flag, so a paused walk ends within
                // about one step. An interrupt is only logged, and the loop keeps waiting.
                while (true) {
                    if (mIsServicePause) {
                        try {
                            Thread.sleep(500);
                            if (!mIsServiceRun) {
                                return false;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }

                File f = new File(parent, name);
                String absolutePath = f.getAbsolutePath();
                if (f.isDirectory()) {
                    // Recursing from inside the filter makes the walk depth-first: a subdirectory
                    // is fully scanned before the parent's remaining entries are visited.
                    scanDisk(absolutePath);
                } else {
                    long size = f.length();
                    if (acceptPath(absolutePath)) {
                        LogUtil.d("ScanDocService absolutePath = " + absolutePath + ", " + f.getName());

                        MediaInfo info = new MediaInfo();
                        // lastModified is in milliseconds, so dividing by 1000 gives epoch
                        // seconds, which are stored as an int.
                        info.setLastModifyTime((int) (f.lastModified() / 1000));
                        info.setPath(absolutePath);
                        info.setSize(size);
                        info.setStrSize(Constant.getSizeString(size));
                        info.setFileName(f.getName());
                        EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(108, info));
                    }
                }
                // The filter always returns false, so listFiles builds an empty result and never
                // holds the entries in memory.
                return false;
            }
        });
    }

    /**
     * The pause flag is cleared as well, so a walk sleeping in the pause loop wakes up and sees
     * the stop.
     */
    public static void stopService() {
        mIsServiceRun = false;
        mIsServicePause = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The run flag is set only when the service is created, not for each intent. After
        // stopService, any intents still queued in the same service instance do nothing.
        mIsServiceRun = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        LogUtil.d("onHandleIntent");
        String scanPath = intent.getStringExtra("path");
        LogUtil.d("ScanDocService path = " + scanPath);
        scanDisk(scanPath);

        // 扫描微信数据
        scanDisk(Constant.getWechatDataDir());

        // The completion code 208 is suppressed after a stop, so listeners see it only for a walk
        // that ran to the end.
        if (mIsServiceRun) {
            EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(208));
        }
    }
}
