/*
 * Stores recovered chat and contact lists, plus a separate list of customer messages, in a local
 * SQLite file. Each public static method opens its own DatabaseHelper, gets a writable database,
 * performs one read or write, and closes the database before returning. The contact and chat
 * tables are partitioned by a msg_key column: an insert for a key first deletes every existing row
 * for that key and then writes the new list, so a later get for the same key returns exactly that
 * list. The customer table has no key; rows are only appended and read back all together. The
 * schema lives in DatabaseHelper.onCreate.
 */
package com.alterel.ex.wxrec.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alterel.ex.wxrec.bean.ChatMsgBean;
import com.alterel.ex.wxrec.bean.WxContactBean;
import com.hy.frame.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * sqllite 工具类
 */
public class DBHelper {

    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade on the next open, which drops all
     * three tables and their data.
     */
    private static final String DATABASE_NAME = "rwxbase.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CUSTOMER_MSG = "table_customer_msg";
    private static final String TABLE_CONTACT_MSG = "table_contact_msg";
    private static final String TABLE_CHAT_MSG = "table_chat_msg";

    /**
     * This is the partition column for the contact and chat tables only; the customer table is
     * created without it.
     */
    private static final String MSG_KEY = "msg_key";
    private static final String MSG_ID = "id";
    private static final String MSG_CONTENT = "content";
    private static final String MSG_IMG_PATH = "img_path";
    private static final String MSG_TIME = "time";
    private static final String MSG_CONTENT_TYPE = "content_type";

    /**
     * These are column names in the contact table. head_path, name, content and uid repeat as
     * column names in the chat table, and content also appears in the customer table, since each
     * table has its own columns.
     */
    private static final String CONTACT_HEAD_PATH = "head_path";
    private static final String CONTACT_NAME = "name";
    private static final String CONTACT_CONTENT = "content";
    private static final String CONTACT_LAST_TIME = "last_time";
    private static final String CONTACT_UID = "uid";
    private static final String CONTACT_PHONE = "phone";
    private static final String CONTACT_MARK_NAME = "mark_name";
    private static final String CONTACT_WX_ID = "wx_id";
    private static final String CONTACT_CONTACT_TYPE = "contact_type";
    private static final String CONTACT_QUAN_PIN = "quan_pin";

    private static final String CHAT_HEAD_PATH = "head_path";
    private static final String CHAT_NAME = "name";
    private static final String CHAT_CONTENT = "content";
    private static final String CHAT_IMG_PATH = "img_path";
    private static final String CHAT_VIDEO_PATH = "video_path";
    private static final String CHAT_VOICE_PATH = "voice_path";
    private static final String CHAT_UID = "uid";
    private static final String CHAT_CONTENT_TYPE = "content_type";
    private static final String CHAT_TYPE = "type";
    private static final String CHAT_TIME = "time";
    private static final String CHAT_VOICE_SEC = "voice_sec";
    private static final String CHAT_MSG_ID = "msg_id";


    private static final String RESERVED1 = "reserved1";
    private static final String RESERVED2 = "reserved2";
    private static final String RESERVED3 = "reserved3";


    /**
     * Returns the chat rows saved under this key, or an empty list if there are none. The key is
     * passed as a bound argument. There is no ORDER BY, so row order is whatever SQLite returns.
     */
    public static List<ChatMsgBean> getChatList(Context context, String key) {
        LogUtil.e("getChatList");
        List<ChatMsgBean> list = new ArrayList<>();
        // A writable handle is opened even for this read. It is closed at the end, so each call
        // pays the full open and close cost.
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_CHAT_MSG+" where "+MSG_KEY+" = ?", new String[]{String.valueOf(key)});
        while (cursor.moveToNext()){
            ChatMsgBean bean = new ChatMsgBean();
            bean.setHeadPath(cursor.getString(cursor.getColumnIndex(CHAT_HEAD_PATH)));
            bean.setName(cursor.getString(cursor.getColumnIndex(CHAT_NAME)));
            bean.setContent(cursor.getString(cursor.getColumnIndex(CHAT_CONTENT)));
            bean.setImgPath(cursor.getString(cursor.getColumnIndex(CHAT_IMG_PATH)));
            bean.setVideoPath(cursor.getString(cursor.getColumnIndex(CHAT_VIDEO_PATH)));
            bean.setVoicePath(cursor.getString(cursor.getColumnIndex(CHAT_VOICE_PATH)));
            bean.setUid(cursor.getString(cursor.getColumnIndex(CHAT_UID)));
            bean.setContentType(cursor.getInt(cursor.getColumnIndex(CHAT_CONTENT_TYPE)));
            bean.setType(cursor.getInt(cursor.getColumnIndex(CHAT_TYPE)));
            bean.setTime(cursor.getInt(cursor.getColumnIndex(CHAT_TIME)));
            bean.setVoiceSec(cursor.getInt(cursor.getColumnIndex(CHAT_VOICE_SEC)));
            bean.setMsgId(cursor.getString(cursor.getColumnIndex(CHAT_MSG_ID)));
            list.add(bean);
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        sqLiteDatabase.close();
        LogUtil.d("getChatList list size = " + list.size());
        return list;
    }

    /**
     * This read follows the same pattern as getChatList, but for contact rows under the key.
     */
    public static List<WxContactBean> getContactList(Context context, String key) {
        LogUtil.e("getContactList");
        List<WxContactBean> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_CONTACT_MSG+" where "+MSG_KEY+" = ?", new String[]{String.valueOf(key)});
        while (cursor.moveToNext()){
            WxContactBean bean = new WxContactBean();
            bean.setHeadPath(cursor.getString(cursor.getColumnIndex(CONTACT_HEAD_PATH)));
            bean.setName(cursor.getString(cursor.getColumnIndex(CONTACT_NAME)));
            bean.setContent(cursor.getString(cursor.getColumnIndex(CONTACT_CONTENT)));
            bean.setLastTime(cursor.getInt(cursor.getColumnIndex(CONTACT_LAST_TIME)));
            bean.setUid(cursor.getString(cursor.getColumnIndex(CONTACT_UID)));
            bean.setPhone(cursor.getString(cursor.getColumnIndex(CONTACT_PHONE)));
            bean.setMarkName(cursor.getString(cursor.getColumnIndex(CONTACT_MARK_NAME)));
            bean.setWxId(cursor.getString(cursor.getColumnIndex(CONTACT_WX_ID)));
            bean.setContactType(cursor.getInt(cursor.getColumnIndex(CONTACT_CONTACT_TYPE)));
            bean.setQuanPin(cursor.getString(cursor.getColumnIndex(CONTACT_QUAN_PIN)));
            list.add(bean);
        }
        LogUtil.d("getContactList list size = " + list.size());
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Reads every customer row with no filter or ordering. Only content, image path, content type
     * and time are selected, so the bean's other fields stay at their defaults.
     */
    public static List<ChatMsgBean> getCustomerChatList(Context context) {
        LogUtil.d("getCustomerChatList");
        List<ChatMsgBean> dataList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
        String columns[] = new String[]{MSG_CONTENT, MSG_IMG_PATH, MSG_CONTENT_TYPE, MSG_TIME};
        Cursor cursor = sqLiteDatabase.query(TABLE_CUSTOMER_MSG, columns, null, null, null, null, null);
        while (cursor.moveToNext()){
            ChatMsgBean bean = new ChatMsgBean();
            bean.setContent(cursor.getString(cursor.getColumnIndex(MSG_CONTENT)));
            bean.setImgPath(cursor.getString(cursor.getColumnIndex(MSG_IMG_PATH)));
            bean.setContentType(cursor.getInt(cursor.getColumnIndex(MSG_CONTENT_TYPE)));
            bean.setTime(cursor.getInt(cursor.getColumnIndex(MSG_TIME)));
            dataList.add(bean);
        }
        cursor.close();
        sqLiteDatabase.close();
        return dataList;
    }

    /**
     * Replaces the chat rows stored for the key with the given list. It returns the row ID of the
     * last insert, or -1 when the list is empty or the last insert failed. There is no
     * transaction, so the delete and each insert commit one by one.
     */
    public static long insertChatMsg(Context context, String key, List<ChatMsgBean> list) {
        LogUtil.d("insertChatMsg");
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
        // Deleting first means saving the same key twice does not duplicate rows. An empty list
        // simply clears the key.
        sqLiteDatabase.delete(TABLE_CHAT_MSG,MSG_KEY+"=?",new String[]{String.valueOf(key)});
        long result = -1;
        for (ChatMsgBean bean:list){
            ContentValues values = new ContentValues();
            values.put(MSG_KEY,key);
            values.put(CHAT_HEAD_PATH,bean.getHeadPath());
            values.put(CHAT_NAME,bean.getName());
            values.put(CHAT_CONTENT,bean.getContent());
            values.put(CHAT_IMG_PATH,bean.getImgPath());
            values.put(CHAT_VIDEO_PATH,bean.getVideoPath());
            values.put(CHAT_VOICE_PATH,bean.getVoicePath());
            values.put(CHAT_UID,bean.getUid());
            values.put(CHAT_CONTENT_TYPE,bean.getContentType());
            values.put(CHAT_TYPE,bean.getType());
            values.put(CHAT_TIME,bean.getTime());
            values.put(CHAT_VOICE_SEC,bean.getVoiceSec());
            values.put(CHAT_MSG_ID,bean.getMsgId());
            // SQLiteDatabase.insert returns -1 on failure. Only the last call's result survives
            // the loop, so an earlier failed insert is not reflected in the return value.
            result = sqLiteDatabase.insert(TABLE_CHAT_MSG, null, values);
        }
        sqLiteDatabase.close();
        LogUtil.d("insertChatMsg result = " + result);
        return result;
    }

    /**
     * Applies the same delete-then-insert replacement to contact rows, with the same return value
     * and the same absence of a transaction.
     */
    public static long insertContact(Context context, String key, List<WxContactBean> list) {
        LogUtil.d("insertContact");
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
        sqLiteDatabase.delete(TABLE_CONTACT_MSG,MSG_KEY+"=?",new String[]{String.valueOf(key)});
        long result = -1;
        for (WxContactBean bean:list){
            ContentValues values = new ContentValues();
            values.put(MSG_KEY,key);
            values.put(CONTACT_HEAD_PATH,bean.getHeadPath());
            values.put(CONTACT_NAME,bean.getName());
            values.put(CONTACT_CONTENT,bean.getContent());
            values.put(CONTACT_LAST_TIME,bean.getLastTime());
            values.put(CONTACT_UID,bean.getUid());
            values.put(CONTACT_PHONE,bean.getPhone());
            values.put(CONTACT_MARK_NAME,bean.getMarkName());
            values.put(CONTACT_WX_ID,bean.getWxId());
            values.put(CONTACT_CONTACT_TYPE,bean.getContactType());
            values.put(CONTACT_QUAN_PIN,bean.getQuanPin());
            result = sqLiteDatabase.insert(TABLE_CONTACT_MSG, null, values);
        }
        sqLiteDatabase.close();
        LogUtil.d("insertContact result = " + result);
        return result;
    }

    /**
     * Appends one row without any duplicate check and returns its row ID, or -1 if the insert
     * fails.
     */
    public static long insertCustomerMsg(Context context, ChatMsgBean dataBean){
        LogUtil.d("insertCustomerMsg");
        SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MSG_CONTENT, dataBean.getContent());
        values.put(MSG_IMG_PATH, dataBean.getImgPath());
        values.put(MSG_CONTENT_TYPE, dataBean.getContentType());
        values.put(MSG_TIME, dataBean.getTime());
        long temp = sqLiteDatabase.insert(TABLE_CUSTOMER_MSG, null, values);
        sqLiteDatabase.close();
        return temp;
    }

    /**
     * Binds the database file name and version. SQLiteOpenHelper calls onCreate when the file has
     * no tables yet, and onUpgrade when the stored version is lower than DATABASE_VERSION.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every table gets an auto-increment _id primary key. The customer table's columns
            // must match those read and written by getCustomerChatList and insertCustomerMsg.
            String createTabSql = "create table if not exists "+ TABLE_CUSTOMER_MSG + "(" +
                    "_id integer PRIMARY KEY AUTOINCREMENT, " +
                    MSG_ID + " text, " +
                    MSG_CONTENT + " text, " +
                    MSG_IMG_PATH + " text, " +
                    MSG_CONTENT_TYPE + " integer, " +
                    MSG_TIME + " integer" +
                    ")";
            db.execSQL(createTabSql);

            // The column names here must match the constants used in insertContact and
            // getContactList; getColumnIndex looks each one up by name.
            createTabSql = "create table if not exists "+ TABLE_CONTACT_MSG + "(" +
                    "_id integer PRIMARY KEY AUTOINCREMENT, " +
                    MSG_KEY + " text, " +
                    CONTACT_HEAD_PATH + " text, " +
                    CONTACT_NAME + " text, " +
                    CONTACT_CONTENT + " text, " +
                    CONTACT_LAST_TIME + " integer, " +
                    CONTACT_UID + " text," +
                    CONTACT_PHONE + " text, " +
                    CONTACT_MARK_NAME + " text, " +
                    CONTACT_WX_ID + " text, " +
                    CONTACT_CONTACT_TYPE + " integer, " +
                    RESERVED1 + " text, " +
                    RESERVED2 + " text, " +
                    RESERVED3 + " text, " +
                    CONTACT_QUAN_PIN + " text" +
                    ")";
            db.execSQL(createTabSql);

            // The chat table needs every column that insertChatMsg writes and getChatList reads,
            // including msg_id at the end.
            createTabSql = "create table if not exists "+ TABLE_CHAT_MSG + "(" +
                    "_id integer PRIMARY KEY AUTOINCREMENT, " +
                    MSG_KEY + " text, " +
                    CHAT_HEAD_PATH + " text, " +
                    CHAT_NAME + " text, " +
                    CHAT_CONTENT + " text, " +
                    CHAT_IMG_PATH + " text, " +
                    CHAT_VIDEO_PATH + " text, " +
                    CHAT_VOICE_PATH + " text, " +
                    CHAT_UID + " text, " +
                    CHAT_CONTENT_TYPE + " integer, " +
                    CHAT_TYPE + " integer, " +
                    CHAT_TIME + " integer, " +
                    CHAT_VOICE_SEC + " integer, " +
                    RESERVED1 + " text, " +
                    RESERVED2 + " text, " +
                    RESERVED3 + " text, " +
                    CHAT_MSG_ID + " text" +
                    ")";
            db.execSQL(createTabSql);
        }

        /**
         * Any upgrade discards all stored rows: all three tables are dropped and then recreated
         * empty through onCreate.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUSTOMER_MSG);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_MSG);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAT_MSG);
            onCreate(db);
        }
    }
}
