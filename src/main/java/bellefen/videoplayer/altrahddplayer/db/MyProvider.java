/*
 * Content provider over one SQLite file with three tables. Each public uri maps through MATCHER to
 * a code that is an index into TABLES, and table turns a uri back into its table name, throwing
 * for any other uri. query registers the uri for change notification. insert, update and delete
 * notify that same uri after writing, so cursors from query, such as those held by loaders, are
 * told to reload. DbHelper creates the tables on first open.
 */
package bellefen.videoplayer.altrahddplayer.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own data: playlists, the videos in them and the videos last played. Each uri is one
 * table, queried with the caller's projection, selection, arguments and sort order.
 */
public class MyProvider extends ContentProvider {

    public static final String AUTHORITY = "bellefen.videoplayer.altrahddplayer.provider";
    public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlist");
    public static final Uri FAVORITE_URI = Uri.parse("content://" + AUTHORITY + "/favorite");
    public static final Uri LAST_VIEW_URI = Uri.parse("content://" + AUTHORITY + "/last_view");

    private static final String[] TABLES = {"playlist", "favorite", "last_view"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            // The code for each path is its index: playlist 0, favorite 1, last_view 2. Only the
            // bare paths are added, so a uri with an id after it, such as the one insert returns,
            // does not match.
            MATCHER.addURI(AUTHORITY, TABLES[i], i);
        }
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new DbHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return TABLES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Group-by and having are both null; a null projection returns every column.
        Cursor cursor = mHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row can't be written, and that value is
        // appended to the returned uri as it is.
        long id = mHelper.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Database file videoplayer.db at schema version 1; onCreate runs only when the file
            // does not yet exist.
            super(context, "videoplayer.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT)");
            // Rows link to a playlist by the playlist_name text, not by its _id. position_video
            // orders the All videos list, and position_playlist gives the order inside one
            // playlist.
            db.execSQL("CREATE TABLE favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, track_type TEXT,"
                    + " track_name TEXT, publishedAt TEXT, playlist_name TEXT, position_video INTEGER, position_playlist INTEGER)");
            db.execSQL("CREATE TABLE last_view (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, date_added INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
