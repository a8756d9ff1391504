// Stand-in for SQLCipher for Android (net.zetetic, whose native code cannot load on this JVM):
// the calls the app makes.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {

    public static void loadLibs(Context context) {
    }
}
