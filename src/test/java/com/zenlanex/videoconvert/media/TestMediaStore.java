/*
 * A content provider registered under MediaStore.AUTHORITY that keeps one in-memory SQLite table,
 * "files", for every media URI. call is the scanner's path: it removes any row for the path and,
 * if the file exists, inserts a fresh one. query first purges rows whose files are gone. insert,
 * update and delete pass straight through to the table and ignore the URI. install must run in
 * each test before code touches the media store.
 */
package com.zenlanex.videoconvert.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The host's media store for tests (Robolectric has none): one SQLite table of files; the media
 * scanner's "scan_file" call adds or drops the row of a path. Install with {@link #install()}.
 */
public class TestMediaStore extends ContentProvider {

    /**
     * Created by onCreate and kept only in memory, so every test that installs the provider starts
     * with an empty table.
     */
    private SQLiteDatabase db;

    public static void install() {
        // Robolectric creates the provider, runs onCreate and registers it for the media
        // authority.
        Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // _data is unique, so one path has at most one row. The columns cover both the audio
        // fields written by call and the video fields that VideoExtractTest inserts.
        db.execSQL("create table files (_id integer primary key, _data text unique, _display_name text,"
                + " title text, _size integer, duration integer, date_modified integer, mime_type text, date_added integer, video_id integer)");
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The method name is ignored and arg is taken as the path. The old row is deleted first,
        // so a rescan replaces it instead of clashing with the unique path.
        File f = new File(arg);
        db.delete("files", "_data = ?", new String[]{f.getAbsolutePath()});
        Bundle out = new Bundle();
        // For a missing file only the delete happens and an empty Bundle is returned, which is how
        // a scan after a delete removes the entry.
        if (f.exists()) {
            ContentValues v = new ContentValues();
            v.put("_data", f.getAbsolutePath());
            v.put("_display_name", f.getName());
            // Strips only the last extension: "b.mp3" becomes "b" and "a.tar.gz" becomes "a.tar".
            v.put("title", f.getName().replaceFirst("\\.[^.]*$", ""));
            v.put("_size", f.length());
            // Seconds, as the media store keeps them: 3_000_000 ms becomes 3000.
            v.put("date_modified", f.lastModified() / 1000);
            // Duration and mime_type are left null for scanned files. The new row's URI is
            // returned under EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v));
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // As on a device, whose file system tells the media store at once, a file deleted or
        // renamed leaves no row behind.
        Cursor rows = db.query("files", new String[]{"_data"}, null, null, null, null, null);
        // The purge reads every path and deletes the rows of those no longer on disk before the
        // caller's query runs.
        while (rows.moveToNext()) {
            if (!new File(rows.getString(0)).exists()) db.delete("files", "_data = ?", new String[]{rows.getString(0)});
        }
        rows.close();
        // The URI is ignored, so audio and video queries read the same table with the caller's
        // columns, filter and order.
        return db.query("files", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI passed in gets the new row id appended.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
