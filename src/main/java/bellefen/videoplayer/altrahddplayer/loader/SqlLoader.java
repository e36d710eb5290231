/*
 * Async loader whose loadInBackground queries the external video collection for the bucket display
 * name column only and gathers the names into a set. Instances come only from initVideosAlbums, as
 * the constructor is private.
 */
package bellefen.videoplayer.altrahddplayer.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loads, off the main thread, the names of the folders that hold videos.
 */
public class SqlLoader extends AsyncTaskLoader<HashSet<String>> {

    private SqlLoader(Context context) {
        super(context);
    }

    public static SqlLoader initVideosAlbums(Context context) {
        return new SqlLoader(context);
    }

    @Override
    public HashSet<String> loadInBackground() {
        // A set keeps one entry per folder, so 5 videos in two folders give 2 names; a null cursor
        // gives an empty set.
        HashSet<String> albums = new HashSet<>();
        String column = MediaStore.Video.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{column}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                albums.add(cursor.getString(0));
            }
            cursor.close();
        }
        return albums;
    }
}
