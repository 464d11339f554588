/*
 * Opens the local database through SQLiteOpenHelper: the framework runs onCreate on the first open
 * and onUpgrade when a higher version is passed, and onUpgrade drops every stored row and rebuilds
 * an empty table.
 */
package com.ixrano.loupeApps;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the permissions table, its columns in the order PermissionBDD reads them.
 */
public class BaseSQLite extends SQLiteOpenHelper {

    /**
     * SQLite generates ID; the three name columns refuse null, while VALUE_TRANSMISSION and
     * FUNCTION_PERM may stay empty.
     */
    private static final String CREATE_BDD = "CREATE TABLE table_permissions (ID INTEGER PRIMARY KEY AUTOINCREMENT, LONG_NAME TEXT NOT NULL, SHORT_NAME TEXT NOT NULL, ATTRIBUTE TEXT NOT NULL, VALUE_TRANSMISSION INTEGER, FUNCTION_PERM TEXT);";

    public BaseSQLite(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_BDD);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_permissions;");
        onCreate(db);
    }
}
