package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;

import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.EventUtil;
import com.alterel.ex.wxrec.util.Func;
import com.hy.frame.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压一个手机备份（bak_file）里的微信数据到 微信数据恢复管家/apps/com.tencent.mm（Constant.CACHE_DIR_WECHAT）。
 * 进度：301 拷贝、302 解压、303 整理（清除上次解出的数据）、304 还原；结束发 200，带备份里还需再解压的微信备份包路径，没有则为空。
 * 支持小米的 .bak（MIUI 头 + Android 备份格式）、华为/OPPO 的 .tar 和魅族的 .zip。
 */
public class ReleaseBakService extends IntentService {

    private static final String AB_MAGIC = "ANDROID BACKUP\n";
    private static final String APP_DIR = "com.tencent.mm/";

    private int mWhat;
    private int mPercent;

    public ReleaseBakService() {
        super("ReleaseBakService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String next = null;
        try {
            next = release(intent.getStringExtra("bak_file"));
        } catch (Exception e) {
            LogUtil.e("ReleaseBakService", "解压备份失败：" + e);
        }
        EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(200, next));
    }

    private String release(String bakFile) throws IOException {
        File src = new File(bakFile);
        File work = new File(Constant.getCacheDir(this), "bak");
        Func.deleteDir(work);
        work.mkdirs();
        File target = new File(Constant.getAbsoluteDir(Constant.CACHE_DIR_WECHAT));
        try {
            //拷贝
            File copy = new File(work, src.getName());
            FileInputStream in = new FileInputStream(src);
            copy(in, in, src.length(), copy, 301);

            //解压：小米的 .bak 是 Android 备份格式，解出其中的 tar
            File pack = copy;
            if (src.getName().endsWith(".bak")) {
                pack = new File(work, "backup.tar");
                FileInputStream bak = new FileInputStream(copy);
                copy(bak, openAndroidBackup(bak), copy.length(), pack, 302);
            }

            //整理：清除上次解出的数据
            progress(303, 0, 1);
            Func.deleteDir(target);
            target.mkdirs();
            progress(303, 1, 1);

            //还原
            if (src.getName().endsWith(".zip")) {
                return restoreZip(pack, target);
            }
            return restoreTar(pack, target);
        } finally {
            Func.deleteDir(work);
        }
    }

    /**
     * 跳过备份头（小米的 .bak 在 Android 备份头前还有自己的几行），返回其后的 tar 数据
     */
    private InputStream openAndroidBackup(FileInputStream fis) throws IOException {
        InputStream in = new BufferedInputStream(fis);
        byte[] magic = AB_MAGIC.getBytes(StandardCharsets.US_ASCII);
        int matched = 0;
        while (matched < magic.length) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("not an android backup");
            }
            matched = b == magic[matched] ? matched + 1 : (b == magic[0] ? 1 : 0);
        }
        readLine(in); // 格式版本
        boolean compressed = "1".equals(readLine(in));
        readLine(in); // 加密方式：加密的备份读不出 tar，按解析失败处理
        return compressed ? new InflaterInputStream(in) : in;
    }

    private String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            sb.append((char) b);
        }
        return sb.toString();
    }

    private String restoreTar(File tar, File target) throws IOException {
        String next = null;
        FileInputStream fis = new FileInputStream(tar);
        DataInputStream in = new DataInputStream(new BufferedInputStream(fis));
        byte[] header = new byte[512];
        String longName = null;
        try {
            while (true) {
                try {
                    in.readFully(header);
                } catch (EOFException e) {
                    break;
                }
                if (header[0] == 0) {
                    break;
                }
                String name = text(header, 0, 100);
                if ("ustar".equals(text(header, 257, 6)) && header[345] != 0) {
                    name = text(header, 345, 155) + "/" + name;
                }
                if (longName != null) {
                    name = longName;
                    longName = null;
                }
                String size = text(header, 124, 12).trim();
                long len = size.isEmpty() ? 0 : Long.parseLong(size, 8);
                char type = (char) header[156];
                if (type == 'L' || type == 'x') {
                    //长文件名：GNU 的 L 块是文件名本身，pax 的 x 块里是 path=
                    byte[] data = new byte[(int) len];
                    in.readFully(data);
                    longName = paxPath(new String(data, StandardCharsets.UTF_8), type);
                } else if (type == '0' || type == 0) {
                    File file = outFile(target, name);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    for (long left = len; left > 0; ) {
                        int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                        if (n < 0) {
                            throw new EOFException();
                        }
                        out.write(buf, 0, n);
                        left -= n;
                    }
                    out.close();
                    if (next == null && TaskFileService.isWechatBackup(file.getName())) {
                        next = file.getAbsolutePath();
                    }
                } else {
                    in.skipBytes((int) len);
                }
                in.skipBytes((int) ((512 - len % 512) % 512));
                progress(304, fis.getChannel().position(), tar.length());
            }
        } finally {
            in.close();
        }
        return next;
    }

    private String restoreZip(File zip, File target) throws IOException {
        String next = null;
        FileInputStream fis = new FileInputStream(zip);
        ZipInputStream in = new ZipInputStream(new BufferedInputStream(fis));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    File file = outFile(target, entry.getName());
                    copy(null, in, 0, file, 0);
                    if (next == null && TaskFileService.isWechatBackup(file.getName())) {
                        next = file.getAbsolutePath();
                    }
                }
                progress(304, fis.getChannel().position(), zip.length());
            }
        } finally {
            in.close();
        }
        return next;
    }

    /**
     * 条目在 com.tencent.mm/ 之后的部分放到 target 下（Android 备份里是 apps/com.tencent.mm/...），
     * 其它条目按原路径放
     */
    private File outFile(File target, String name) {
        int index = name.indexOf(APP_DIR);
        File file = new File(target, index >= 0 ? name.substring(index + APP_DIR.length()) : name);
        file.getParentFile().mkdirs();
        return file;
    }

    private String paxPath(String data, char type) {
        if (type == 'L') {
            return data.trim();
        }
        for (String line : data.split("\n")) {
            int index = line.indexOf(" path=");
            if (index > 0) {
                return line.substring(index + " path=".length());
            }
        }
        return null;
    }

    private String text(byte[] header, int off, int len) {
        int end = off;
        while (end < off + len && header[end] != 0) {
            end++;
        }
        return new String(header, off, end - off, StandardCharsets.UTF_8);
    }

    /**
     * 把 in 写到 file；fis 是 in 所读的文件，按它读到的位置报进度 what（fis 为空时不报）
     */
    private void copy(FileInputStream fis, InputStream in, long total, File file, int what) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                if (fis != null) {
                    progress(what, fis.getChannel().position(), total);
                }
            }
        } finally {
            out.close();
            if (fis != null) {
                in.close();
            }
        }
    }

    private void progress(int what, long pos, long total) {
        int percent = total > 0 ? (int) (pos * 100 / total) : 100;
        if (what != mWhat || percent != mPercent) {
            mWhat = what;
            mPercent = percent;
            EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(what, percent));
        }
    }
}
