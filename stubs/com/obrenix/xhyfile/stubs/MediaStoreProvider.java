// Stand-in for the phone's media store, which Robolectric does not have. On each query it indexes
// the files under external storage, subfolders included, into an in-memory SQLite table with the
// MediaStore.Files columns that DocScannerTask asks for, and runs the caller's query on it.
// The tests and the README's start register it for MediaStore.AUTHORITY.
package com.obrenix.xhyfile.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Files.FileColumns;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "files";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE " + TABLE + " (" + FileColumns._ID + " INTEGER PRIMARY KEY, "
                    + FileColumns.DATA + " TEXT, " + FileColumns.DATE_MODIFIED + " INTEGER)");
            index(db, Environment.getExternalStorageDirectory());
            // The answer is copied out, so that the table can be closed before the caller reads it.
            try (Cursor found = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder)) {
                MatrixCursor answer = new MatrixCursor(found.getColumnNames());
                while (found.moveToNext()) {
                    Object[] row = new Object[found.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = found.getString(i);
                    }
                    answer.addRow(row);
                }
                return answer;
            }
        } finally {
            db.close();
        }
    }

    private static void index(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file);
            } else {
                ContentValues values = new ContentValues();
                values.put(FileColumns.DATA, file.getAbsolutePath());
                values.put(FileColumns.DATE_MODIFIED, file.lastModified() / 1000);
                db.insert(TABLE, null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
