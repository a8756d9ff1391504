package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import com.alterel.ex.wxrec.bean.ChatMsgBean;
import com.alterel.ex.wxrec.bean.DBBean;
import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.bean.WxAccountBean;
import com.alterel.ex.wxrec.bean.WxContactBean;
import com.alterel.ex.wxrec.net.AudioUtil;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.DBHelper;
import com.alterel.ex.wxrec.util.EventUtil;
import com.alterel.ex.wxrec.util.Func;
import com.hy.frame.util.LogUtil;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 读取解出的微信数据库 EnMicroMsg.db（每个账号一个，在 MicroMsg/md5("mm"+uin) 目录下，
 * SQLCipher 1.x 格式，密码是 md5(IMEI + uin) 的前 7 位）。
 * type 1（path）：找出账号，每个发 103，结束发 203（List&lt;WxAccountBean&gt;）；
 * type 2（account_parent）：账号的联系人，发 204（List&lt;WxContactBean&gt;）；
 * type 3（uid、account_parent、load_more）：与 uid 的聊天，发 205（整个聊天）或 105（更早的一批），
 * 都是 List&lt;ChatMsgBean&gt;，key 为 uid。
 * 读到的联系人和聊天存入 DBHelper（按 msg_key 整体替换）再从中读回。
 */
public class TaskDBService extends IntentService {

    /**
     * 设备 IMEI，由 BackupStepActivity 设置
     */
    public static String wxImei;

    private static final String DB_NAME = "EnMicroMsg.db";
    /**
     * 微信 shared_prefs 里记的 uin（default_uin、_auth_uin、last_login_uin...）
     */
    private static final Pattern UIN = Pattern.compile("name=\"\\w*uin\"(?: value=\"|>)(-?\\d+)");
    private static final Pattern CDN_URL = Pattern.compile("cdnurl\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern TITLE = Pattern.compile("<title>(.*?)</title>", Pattern.DOTALL);
    private static final Pattern URL = Pattern.compile("<url>(.*?)</url>", Pattern.DOTALL);

    /**
     * 微信用 SQLCipher 1.x 的格式
     */
    private static final SQLiteDatabaseHook HOOK = new SQLiteDatabaseHook() {
        @Override
        public void preKey(SQLiteDatabase database) {
        }

        @Override
        public void postKey(SQLiteDatabase database) {
            database.rawExecSQL("PRAGMA cipher_use_hmac = OFF;");
            database.rawExecSQL("PRAGMA kdf_iter = 4000;");
            database.rawExecSQL("PRAGMA cipher_page_size = 1024;");
        }
    };

    /**
     * type 1 找到的账号数据库（文件、账号目录、密码）
     */
    private static final List<DBBean> mDBList = new ArrayList<>();
    /**
     * type 2 最后读出的联系人
     */
    private static final List<WxContactBean> mContacts = new ArrayList<>();

    public TaskDBService() {
        super("TaskDBService");
    }

    /**
     * 最近读出的联系人里 uid 为 id 的一个，没有为 null
     */
    public static WxContactBean getUserInfoById(String id) {
        synchronized (mContacts) {
            for (WxContactBean bean : mContacts) {
                if (id != null && id.equals(bean.getUid())) {
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SQLiteDatabase.loadLibs(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra("type", 0)) {
            case 1:
                loadAccounts(intent.getStringExtra("path"));
                break;
            case 2:
                loadContacts(intent.getStringExtra("account_parent"));
                break;
            case 3:
                loadChat(intent.getStringExtra("uid"), intent.getStringExtra("account_parent"),
                        intent.getBooleanExtra("load_more", false));
                break;
        }
    }

    private void loadAccounts(String path) {
        List<File> dbs = new ArrayList<>();
        List<String> uins = new ArrayList<>();
        find(new File(Constant.getAbsoluteDir(Constant.CACHE_DIR_WECHAT)), dbs, uins);
        if (path != null) {
            find(new File(path), dbs, uins);
        }
        mDBList.clear();
        List<WxAccountBean> list = new ArrayList<>();
        for (File file : dbs) {
            for (String uin : uins) {
                if (!Func.md5("mm" + uin).equals(file.getParentFile().getName())) {
                    continue;
                }
                DBBean bean = new DBBean();
                bean.setFilePath(file.getAbsolutePath());
                bean.setParent(file.getParent());
                bean.setPassword(Func.md5(wxImei + uin).substring(0, 7));
                WxAccountBean account = readAccount(bean);
                if (account != null) {
                    mDBList.add(bean);
                    list.add(account);
                    post(103, account, null);
                }
                break;
            }
        }
        post(203, list, null);
    }

    /**
     * 找出 dir 下的 EnMicroMsg.db 和 xml 里记的 uin
     */
    private void find(File dir, List<File> dbs, List<String> uins) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                find(file, dbs, uins);
            } else if (DB_NAME.equals(file.getName())) {
                if (!dbs.contains(file)) {
                    dbs.add(file);
                }
            } else if (file.getName().endsWith(".xml")) {
                Matcher m = UIN.matcher(Constant.readTxtFile(file.getAbsolutePath()));
                while (m.find()) {
                    uins.add(m.group(1));
                }
            }
        }
    }

    private WxAccountBean readAccount(DBBean bean) {
        SQLiteDatabase db = open(bean);
        if (db == null) {
            return null;
        }
        try {
            Map<Integer, String> info = readUserInfo(db);
            WxAccountBean account = new WxAccountBean();
            String alias = info.get(42);
            account.setWxAccount(TextUtils.isEmpty(alias) ? info.get(2) : alias);
            account.setNickName(info.get(4));
            account.setPhone(info.get(6));
            account.setParent(bean.getParent());
            account.setHeadPath(readHeads(db).get(info.get(2)));
            return account;
        } catch (Exception e) {
            LogUtil.e("TaskDBService", "读取账号失败：" + e);
            return null;
        } finally {
            db.close();
        }
    }

    private void loadContacts(String parent) {
        DBBean bean = findDB(parent);
        List<WxContactBean> list = bean == null ? null : readContacts(bean);
        if (list != null) {
            DBHelper.insertContact(this, parent, list);
        }
        list = DBHelper.getContactList(this, parent);
        synchronized (mContacts) {
            mContacts.clear();
            mContacts.addAll(list);
        }
        post(204, list, parent);
    }

    private List<WxContactBean> readContacts(DBBean bean) {
        SQLiteDatabase db = open(bean);
        if (db == null) {
            return null;
        }
        try {
            Map<String, String> heads = readHeads(db);
            List<WxContactBean> list = new ArrayList<>();
            Cursor c = db.rawQuery("SELECT r.username, r.alias, r.conRemark, r.nickname, r.quanPin, r.type,"
                    + " c.content, c.conversationTime FROM rcontact r"
                    + " LEFT JOIN rconversation c ON c.username = r.username", null);
            while (c.moveToNext()) {
                WxContactBean contact = new WxContactBean();
                contact.setUid(c.getString(0));
                contact.setWxId(c.getString(1));
                contact.setMarkName(c.getString(2));
                contact.setName(TextUtils.isEmpty(c.getString(2)) ? c.getString(3) : c.getString(2));
                contact.setQuanPin(c.getString(4));
                contact.setContactType(c.getInt(5));
                contact.setContent(c.getString(6));
                contact.setLastTime((int) (c.getLong(7) / 1000));
                contact.setHeadPath(heads.get(contact.getUid()));
                list.add(contact);
            }
            c.close();
            return list;
        } catch (Exception e) {
            LogUtil.e("TaskDBService", "读取联系人失败：" + e);
            return null;
        } finally {
            db.close();
        }
    }

    /**
     * 首次读整个聊天；下拉时读比已读到的最早一条更早的消息
     */
    private void loadChat(String uid, String parent, boolean loadMore) {
        DBBean bean = findDB(parent);
        String key = parent + "/" + uid;
        if (loadMore) {
            List<ChatMsgBean> shown = DBHelper.getChatList(this, key);
            long before = shown.isEmpty() ? Long.MAX_VALUE : shown.get(0).getTime() * 1000L;
            List<ChatMsgBean> older = bean == null ? null : readChat(bean, uid, before);
            post(105, older == null ? new ArrayList<ChatMsgBean>() : older, uid);
        } else {
            List<ChatMsgBean> list = bean == null ? null : readChat(bean, uid, Long.MAX_VALUE);
            if (list != null) {
                DBHelper.insertChatMsg(this, key, list);
            }
            post(205, DBHelper.getChatList(this, key), uid);
        }
    }

    private List<ChatMsgBean> readChat(DBBean bean, String uid, long before) {
        SQLiteDatabase db = open(bean);
        if (db == null) {
            return null;
        }
        try {
            Map<String, String> heads = readHeads(db);
            Map<String, String> names = new HashMap<>();
            Cursor c = db.rawQuery("SELECT username, conRemark, nickname FROM rcontact", null);
            while (c.moveToNext()) {
                names.put(c.getString(0), TextUtils.isEmpty(c.getString(1)) ? c.getString(2) : c.getString(1));
            }
            c.close();
            Map<Integer, String> info = readUserInfo(db);
            String self = info.get(2);
            names.put(self, info.get(4));

            List<ChatMsgBean> list = new ArrayList<>();
            int lastTime = 0;
            c = db.rawQuery("SELECT msgId, type, isSend, createTime, content, imgPath FROM message"
                    + " WHERE talker = ? AND createTime < ? ORDER BY createTime", new String[]{uid, String.valueOf(before)});
            while (c.moveToNext()) {
                ChatMsgBean msg = readMsg(bean, c, uid, self);
                msg.setName(names.get(msg.getUid()));
                msg.setHeadPath(heads.get(msg.getUid()));
                //相隔超过5分钟的消息前加一条时间
                if (msg.getTime() - lastTime > 300) {
                    ChatMsgBean date = new ChatMsgBean();
                    date.setType(2);
                    date.setTime(msg.getTime());
                    date.setContent(Constant.formatData("yyyy-MM-dd HH:mm", msg.getTime()));
                    list.add(date);
                }
                lastTime = msg.getTime();
                list.add(msg);
            }
            c.close();
            return list;
        } catch (Exception e) {
            LogUtil.e("TaskDBService", "读取聊天失败：" + e);
            return null;
        } finally {
            db.close();
        }
    }

    private ChatMsgBean readMsg(DBBean bean, Cursor c, String uid, String self) {
        ChatMsgBean msg = new ChatMsgBean();
        int type = c.getInt(1);
        boolean send = c.getInt(2) == 1;
        String content = c.getString(4);
        String imgPath = c.getString(5);
        String sender = send ? self : uid;
        //群聊里别人的消息以“发送者:\n”开头
        int index = content == null ? -1 : content.indexOf(":\n");
        if (!send && uid.endsWith("@chatroom") && index > 0) {
            sender = content.substring(0, index);
            content = content.substring(index + 2);
        }
        msg.setMsgId(c.getString(0));
        msg.setTime((int) (c.getLong(3) / 1000));
        msg.setContentType(type);
        msg.setType(type == 1000 || type == 10000 || type == 570425393 ? 2 : send ? 0 : 1);
        msg.setUid(sender);
        if (type == 3 && imgPath != null) {
            //图片缩略图：image2/ab/cd/th_abcd...
            String name = imgPath.replace("THUMBNAIL_DIRPATH://", "");
            msg.setImgPath(media(bean, hashDir("image2", name.replace("th_", "")) + name));
        } else if (type == 34 && imgPath != null) {
            //语音：voice2/md5 分目录/msg_xxx.amr，内容是“发送者:毫秒:0”，转成播放用的 mp3
            msg.setVoicePath(media(bean, hashDir("voice2", Func.md5(imgPath)) + "msg_" + imgPath + ".amr"));
            String[] parts = content == null ? new String[0] : content.split(":");
            try {
                msg.setVoiceSec(parts.length > 1 ? (Integer.parseInt(parts[1].trim()) + 999) / 1000 : 0);
            } catch (NumberFormatException e) {
                msg.setVoiceSec(0);
            }
            AudioUtil.INSTANCE.amr2mp3(msg.getVoicePath());
            content = "[语音]";
        } else if (type == 43 && imgPath != null) {
            msg.setVideoPath(media(bean, "video/" + imgPath + ".mp4"));
        } else if (type == 47 && content != null) {
            Matcher m = CDN_URL.matcher(content);
            msg.setImgPath(m.find() ? m.group(1).replace("&amp;", "&") : null);
        } else if (type == 49 && content != null) {
            Matcher title = TITLE.matcher(content);
            Matcher url = URL.matcher(content);
            if (title.find()) {
                content = url.find() ? "<a href=\"" + url.group(1) + "\">" + title.group(1) + "</a>" : title.group(1);
            }
        }
        msg.setContent(content);
        return msg;
    }

    /**
     * 微信媒体文件的分目录：dir/前2位/3-4位/
     */
    private String hashDir(String dir, String hash) {
        return hash.length() < 4 ? dir + "/" : dir + "/" + hash.substring(0, 2) + "/" + hash.substring(2, 4) + "/";
    }

    /**
     * 账号目录（备份里的，或存储上 tencent/MicroMsg 下同名的）里存在的媒体文件，没有为 null
     */
    private String media(DBBean bean, String rel) {
        File parent = new File(bean.getParent());
        for (File dir : new File[]{parent, new File(Constant.getWechatDir(), parent.getName())}) {
            File file = new File(dir, rel);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    private Map<Integer, String> readUserInfo(SQLiteDatabase db) {
        Map<Integer, String> info = new HashMap<>();
        Cursor c = db.rawQuery("SELECT id, value FROM userinfo WHERE id IN (2, 4, 6, 42)", null);
        while (c.moveToNext()) {
            info.put(c.getInt(0), c.getString(1));
        }
        c.close();
        return info;
    }

    /**
     * username → 头像地址（img_flag.reserved1）
     */
    private Map<String, String> readHeads(SQLiteDatabase db) {
        Map<String, String> heads = new HashMap<>();
        Cursor c = db.rawQuery("SELECT username, reserved1 FROM img_flag", null);
        while (c.moveToNext()) {
            heads.put(c.getString(0), c.getString(1));
        }
        c.close();
        return heads;
    }

    private SQLiteDatabase open(DBBean bean) {
        try {
            return SQLiteDatabase.openDatabase(bean.getFilePath(), bean.getPassword(), null,
                    SQLiteDatabase.OPEN_READONLY, HOOK);
        } catch (Exception e) {
            LogUtil.e("TaskDBService", "打开数据库失败：" + e);
            return null;
        }
    }

    private DBBean findDB(String parent) {
        for (DBBean bean : mDBList) {
            if (bean.getParent().equals(parent)) {
                return bean;
            }
        }
        return null;
    }

    private void post(int what, Object msg, String key) {
        TaskMsg taskMsg = new TaskMsg(what, msg);
        taskMsg.setKey(key);
        EventUtil.INSTANCE.getScanMsgEvent().post(taskMsg);
    }
}
