// Stand-in for SQLCipher for Android (net.zetetic): the hook openDatabase calls before and after
// the key is applied.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
