package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;

import com.alterel.ex.wxrec.bean.BakDirInfo;
import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.EventUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 检索手机备份软件（Func.gotoBackUp 打开的小米、华为、OPPO、魅族等）留在存储上的微信备份。
 * type 1：每找到一个备份发 102（BakDirInfo），结束发 202。
 */
public class TaskFileService extends IntentService {

    /**
     * 备份软件的备份目录（相对存储根目录），其下每个子目录是一次备份
     */
    private static final String[] BACKUP_DIRS = {
            "MIUI/backup/AllBackup",
            "Huawei/Backup/backupFiles",
            "Backup/Data",
            "backup",
    };

    /**
     * 已报告的备份文件：存储不分大小写时 Backup 与 backup 是同一目录，同一文件只报一次
     */
    private final Set<String> mFound = new HashSet<>();

    public TaskFileService() {
        super("TaskFileService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        mFound.clear();
        for (String dir : BACKUP_DIRS) {
            File root = new File(Constant.getAbsoluteDir(dir));
            File[] sets = root.listFiles();
            if (sets == null) {
                continue;
            }
            for (File set : sets) {
                scanBackup(set, set.getName());
            }
        }
        EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(202));
    }

    /**
     * 在一次备份的目录里找微信的备份文件，名字取这次备份的目录名
     */
    private void scanBackup(File file, String name) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                scanBackup(f, name);
            }
        } else if (isWechatBackup(file.getName()) && mFound.add(file.getAbsolutePath().toLowerCase())) {
            BakDirInfo info = new BakDirInfo();
            info.setPath(file.getAbsolutePath());
            info.setFileName(name);
            info.setDirTime((int) (file.lastModified() / 1000));
            EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(102, info));
        }
    }

    /**
     * 微信的备份包：名字带包名或“微信”，扩展名 .bak（小米）、.tar（华为、OPPO）、.zip（魅族）
     */
    public static boolean isWechatBackup(String name) {
        return (name.contains("com.tencent.mm") || name.contains("微信"))
                && (name.endsWith(".bak") || name.endsWith(".tar") || name.endsWith(".zip"));
    }
}
