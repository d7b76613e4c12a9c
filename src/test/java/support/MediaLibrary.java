/*
 * Answers the app's media queries from rows kept in memory, registered under MediaStore's
 * authority by install. insert stores a copy of each row; query returns every row whatever the
 * selection or arguments, with the columns asked for followed by any other column a row has.
 * delete and update change nothing and report zero rows.
 */
package support;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the phone's media store (authority "media"): the tracks a test inserts through the
 * ContentResolver, listed back with all their columns (those asked for first), in the order asked for.
 */
public class MediaLibrary extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    public static void install() {
        Robolectric.setupContentProvider(MediaLibrary.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        // The id is the row count after the add, so the first track gets id 1, the second 2.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A LinkedHashSet keeps the projection's order first, then adds new keys as rows show
        // them, without repeats.
        Set<String> columns = new LinkedHashSet<>();
        if (projection != null) {
            columns.addAll(java.util.Arrays.asList(projection));
        }
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        List<ContentValues> sorted = new ArrayList<>(rows);
        if (sortOrder != null) {
            // sortOrder is used as a bare column name and compared as text: "title DESC" matches
            // no key, every row compares as "null", and the insert order stays. Numbers sort as
            // text too, so "10" comes before "9".
            sorted.sort(Comparator.comparing(row -> String.valueOf(row.get(sortOrder))));
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : sorted) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                // A row without this column gives null in that cell.
                builder.add(row.get(column));
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
