/*
 * Finds document files through the media store and hands them to DummyContent. doInBackground
 * reads the id, path and modified time of every row whose path ends in one of SUFFIXES and builds
 * a DummyItem for each; the size comes from the file on disk. onPostExecute runs on the main
 * thread. It appends the items to DummyContent.ITEMS and has createDocumentType group the whole
 * list. The callback is called last, so the listener sees the grouped result.
 */
package com.obrenix.xhyfile;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.obrenix.xhyfile.dummy.DummyContent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the phone's media store for its document files in the background, then, on the main
 * thread, adds them to DummyContent, sorts them by type and runs the callback.
 */
public class DocScannerTask extends AsyncTask<Void, Void, List<DummyContent.DummyItem>> {

    //文档后缀名
    private static final String[] SUFFIXES = {".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx"};

    private final ContentResolver contentResolver;
    private final FileMapResultCallback callback;

    public DocScannerTask(ContentResolver contentResolver, FileMapResultCallback callback) {
        this.contentResolver = contentResolver;
        this.callback = callback;
    }

    @Override
    protected List<DummyContent.DummyItem> doInBackground(Void... voids) {
        List<DummyContent.DummyItem> items = new ArrayList<>();
        // LIKE ignores the case of ASCII letters, so ".PDF" is found as well.
        StringBuilder selection = new StringBuilder();
        String[] selectionArgs = new String[SUFFIXES.length];
        // Builds "DATA LIKE ? OR DATA LIKE ? ..." with one argument per suffix, and the first term
        // gets no " OR ". The argument "%.pdf" matches any path ending in .pdf, in any folder.
        for (int i = 0; i < SUFFIXES.length; i++) {
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            selectionArgs[i] = "%" + SUFFIXES[i];
        }
        // The projection fixes the indices read below: 0 is the id, 1 the path, 2 the modified
        // time. No sort order is passed, so rows come in the provider's order.
        Cursor cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                        MediaStore.Files.FileColumns.DATE_MODIFIED},
                selection.toString(), selectionArgs, null);
        // ContentResolver.query can return null. The empty list still reaches onPostExecute, which
        // groups ITEMS and calls the callback as usual.
        if (cursor == null) {
            return items;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                File file = new File(path);
                // The store keeps the modified time in seconds.
                items.add(DummyContent.createDummyItem(cursor.getInt(0), file.getName(),
                        XhyMainActivity.getFileSize(file), sdf.format(cursor.getLong(2) * 1000), path));
            }
        } catch (IOException e) {
            // An IOException ends the loop early, and the items read before it are still returned.
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return items;
    }

    @Override
    protected void onPostExecute(List<DummyContent.DummyItem> items) {
        for (DummyContent.DummyItem item : items) {
            DummyContent.addItem(item);
        }
        // The raw cast needs ITEMS to be an ArrayList at run time. Nothing here clears ITEMS, so
        // the grouping also covers items that were in it before this scan.
        DummyContent.createDocumentType((ArrayList) DummyContent.ITEMS);
        callback.onResultCallback();
    }
}
