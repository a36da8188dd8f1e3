package net.sqlcipher.database;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for SQLCipher's SQLiteDatabase: SQLCipher's native library is built for Android only
 * and cannot load on the JVM this app is run on. Only the passphrase conversion the app calls is
 * here.
 */
public class SQLiteDatabase {
    public static byte[] getBytes(char[] chars) {
        return new String(chars).getBytes(StandardCharsets.UTF_8);
    }
}
