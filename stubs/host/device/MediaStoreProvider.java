/*
 * Answers media store audio queries from the WAV files of one folder, one row per file in name
 * order.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

/**
 * Host stand-in, not part of the app: the device's music library for MediaStore.Audio.Media,
 * over a folder of WAV files (system property music.dir, default stubs/music). Each file is one
 * row, in name order, named "Artist - Title.wav"; every row is music. It only reads.
 */
public class MediaStoreProvider extends ContentProvider {

    static File[] songs() {
        File[] files = new File(System.getProperty("music.dir", "stubs/music")).listFiles((dir, name) -> name.endsWith(".wav"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /**
     * Unlike the real media store, this stub ignores the uri, selection, its arguments and the
     * sort order, so it always returns every file.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = 0;
        for (File song : songs()) {
            String name = song.getName().substring(0, song.getName().length() - 4);
            int dash = name.indexOf(" - ");
            id++;
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.Audio.Media._ID, id);
            row.add(MediaStore.Audio.Media.DATA, song.getAbsolutePath());
            row.add(MediaStore.Audio.Media.TITLE, dash < 0 ? name : name.substring(dash + 3));
            row.add(MediaStore.Audio.Media.ARTIST, dash < 0 ? "<unknown>" : name.substring(0, dash));
            row.add(MediaStore.Audio.Media.IS_MUSIC, 1);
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
