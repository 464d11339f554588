/*
 * Serves rows chosen by a test to the app as if they came from the phone's own providers. A test
 * registers an instance for an authority through Robolectric, then chains table calls to store
 * column names and rows for each URI path. query looks up that path and returns a new
 * MatrixCursor, ignoring projection, selection and sort order; the write methods change nothing.
 */
package com.ixrano.loupeApps;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's data, given to the host by a test: a provider registered for one authority that
 * answers each path with the rows the test put there.
 */
public class HostData extends ContentProvider {

    /**
     * Keyed by the URI path alone; row 0 of each value holds the column names and the rows after
     * it hold the data.
     */
    private final Map<String, Object[][]> tables = new HashMap<>();

    public static HostData register(String authority) {
        return Robolectric.setupContentProvider(HostData.class, authority);
    }

    public HostData table(String path, String[] columns, Object[]... rows) {
        Object[][] table = new Object[rows.length + 1][];
        table[0] = columns;
        // Shifting the rows down by one keeps index 0 for the columns, so two rows make a table of
        // length three; a later table call on the same path replaces the earlier one.
        System.arraycopy(rows, 0, table, 1, rows.length);
        tables.put(path, table);
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Object[][] table = tables.get(uri.getPath());
        MatrixCursor cursor = new MatrixCursor((String[]) table[0]);
        for (int i = 1; i < table.length; i++) {
            cursor.addRow(table[i]);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
