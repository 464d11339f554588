/*
 * Access layer over the SQLite permissions table opened through BaseSQLite. The constructor opens
 * the database at once, and the caller calls close when done. Reads return long names, or whole
 * rows mapped to PermissionTable objects. Inserts go through a compiled statement kept for reuse.
 */
package com.ixrano.loupeApps;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class PermissionBDD {

    private static final String SELECT_STATEMENT = "SELECT * FROM table_permissions WHERE LONG_NAME = ?;";

    private static final int VERSION_BDD =1;
    private static final String NOM_BDD = "permissions.db";

    private static final String TABLE_PERMISSIONS = "table_permissions";
    private static final String COL_ID = "ID";
    private static final String COL_LONG_NAME = "LONG_NAME";

    /**
     * Fixed column positions used by cursorToPermission; they assume the table's columns come in
     * this order, with ID first.
     */
    private static final int NUM_COL_ID = 0;
    private static final int NUM_LONG_NAME = 1;
    private static final int NUM_COL_SHORT_NAME = 2;
    private static final int NUM_COL_ATTRIBUTE = 3;
    private static final int NUM_COL_VALUE_TRANSMISSION = 4;
    private static final int NUM_COL_FUNCTION_PERM = 5;

    private SQLiteDatabase bdd;
    private BaseSQLite maBaseSQLite;
    private SQLiteStatement selectStatement;
    private static final String INSERT_STATEMENT = "insert into table_permissions (long_name, short_name, attribute, value_transmission, function_perm) values (?,?,?,?,?);";
    private SQLiteStatement insertionStatement;

    public PermissionBDD(Context context){
        //On cree la BDD et sa table
        maBaseSQLite = new BaseSQLite(context, NOM_BDD, null, VERSION_BDD);
       open();
    }

    public void open(){
        //on ouvre l'accès à la BDD
        bdd = maBaseSQLite.getReadableDatabase();
    }

    public void close(){
        //on ferme l'accès à la BDD
        bdd.close();
    }

    public SQLiteDatabase getBDD(){
        return bdd;
    }

    public void insertPermission(PermissionTable permission){
        // Compiled on first use and then reused; each call rebinds all five parameters before
        // inserting.
        if(insertionStatement == null){
            insertionStatement = bdd.compileStatement(INSERT_STATEMENT);
        }

        insertionStatement.bindString(1, permission.getLong_name());
        insertionStatement.bindString(2, permission.getShort_name());
        insertionStatement.bindString(3, permission.getAttribute());
        insertionStatement.bindDouble(4, permission.getValue_transmission());
        insertionStatement.bindString(5, permission.getFunction_perm());

        insertionStatement.executeInsert();
    }

    public PermissionTable getPermissionWithLongName(String long_name){
        if(selectStatement == null){
            selectStatement = bdd.compileStatement(SELECT_STATEMENT);
        }

        selectStatement.bindString(1, long_name);

        // LIKE makes the match case-insensitive for ASCII letters, and an underscore in the name
        // acts as a one-character wildcard, so several rows can match; only the first one is kept.
        Cursor c = bdd.query(TABLE_PERMISSIONS, null, COL_LONG_NAME + " LIKE ?", new String[]{long_name}, null, null, null);
        PermissionTable perm = cursorToPermission(c);
        c.close();
        return perm;
    }

    private PermissionTable cursorToPermission(Cursor c){
        // Returns null when nothing matched; the stored ID column is not read, so the returned
        // object gets a fresh in-memory id instead.
        if(c.getCount() == 0) {
            return null;
        }else{
            //on sort le premier
        c.moveToFirst();
        PermissionTable permission = new PermissionTable(c.getString(NUM_LONG_NAME), c.getString(NUM_COL_SHORT_NAME), c.getString(NUM_COL_ATTRIBUTE), c.getInt(NUM_COL_VALUE_TRANSMISSION), c.getString(NUM_COL_FUNCTION_PERM));
        return permission;
    }
    }
    public List<String> getLongNameFromBaseLimit(int limit) {
        String[] columns = new String[]{"LONG_NAME"};
        Cursor cursor;

        // Zero means no limit, a positive value becomes the SQL LIMIT, and a negative one is
        // rejected; row order is whatever SQLite returns, since no ordering is asked for.
        if(limit == 0) {
            cursor = bdd.query(TABLE_PERMISSIONS, columns, null, null, null, null, null, null);
        } else if (limit > 0) {
            cursor = bdd.query(TABLE_PERMISSIONS, columns, null, null, null, null, null, String.valueOf(limit));
        } else {
            throw new IllegalArgumentException("Limit must be greater or equal than 0");
        }

        // On an empty table moveToFirst fails and the cursor already reports being after the last
        // row, so an empty list comes back.
        cursor.moveToFirst();
        List<String> mylongNames = new ArrayList<>(cursor.getCount());

        while (!cursor.isAfterLast()) {
            mylongNames.add(cursor.getString(0));
            cursor.moveToNext();
        }

        cursor.close();
        return mylongNames;
    }

    /**
     * @return get all long name in the base of data
     */
    public List<String> getLongNameFromBase() {
        return getLongNameFromBaseLimit(0);
    }
}
