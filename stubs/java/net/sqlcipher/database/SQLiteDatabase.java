// Stand-in for SQLCipher for Android (net.zetetic, whose native code cannot load on this JVM):
// the calls the app makes. openDatabase hands the decryption to Debian's sqlcipher command
// (PRAGMA key, then the hook's statements, then sqlcipher_export into a plain temporary copy) and
// reads that copy with android.database.sqlite; writes to the copy are not carried back.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class SQLiteDatabase {
    public static final int OPEN_READONLY = 0x00000001;

    public interface CursorFactory {
    }

    private final StringBuilder script = new StringBuilder();
    private android.database.sqlite.SQLiteDatabase plain;
    private File plainFile;

    private SQLiteDatabase() {
    }

    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags,
                                              SQLiteDatabaseHook hook) {
        SQLiteDatabase db = new SQLiteDatabase();
        if (hook != null) hook.preKey(db);
        db.script.append("PRAGMA key = '").append(password.replace("'", "''")).append("';\n");
        if (hook != null) hook.postKey(db);
        db.decrypt(path, flags & OPEN_READONLY);
        return db;
    }

    private void decrypt(String path, int flags) {
        try {
            plainFile = File.createTempFile("sqlcipher", ".db");
            plainFile.delete();
            script.append("ATTACH DATABASE '").append(plainFile.getPath()).append("' AS plain KEY '';\n")
                    .append("SELECT sqlcipher_export('plain');\nDETACH DATABASE plain;\n");
            Process p = new ProcessBuilder("sqlcipher", "-bail", path).redirectErrorStream(true).start();
            try (OutputStream in = p.getOutputStream()) {
                in.write(script.toString().getBytes(StandardCharsets.UTF_8));
            }
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0 || plainFile.length() == 0) {
                plainFile.delete();
                throw new SQLiteException("file is not a database: " + path + " " + out.trim());
            }
        } catch (IOException | InterruptedException e) {
            throw new SQLiteException("sqlcipher failed: " + e);
        }
        plain = android.database.sqlite.SQLiteDatabase.openDatabase(plainFile.getPath(), null, flags);
    }

    /** Called from the hook, before the database is open: the statement joins the key script. */
    public void rawExecSQL(String sql) {
        script.append(sql).append('\n');
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return plain.rawQuery(sql, selectionArgs);
    }

    public void close() {
        if (plain != null) plain.close();
        if (plainFile != null) plainFile.delete();
    }
}
