package bellefen.videoplayer.altrahddplayer.db;

import bellefen.videoplayer.altrahddplayer.model.Track;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * The writes that the screens make through MyProvider.
 */
public class MySql {

    /**
     * The name MainFavorite gives its "All videos" entry, whose order is kept in position_video.
     */
    public static final String ALL_VIDEOS = "---videoplayer---";

    private static final String WHERE_PLAYLIST = "playlist_name = ?";

    /**
     * Renames the playlist and its videos' rows. A playlist that already has the new name is
     * merged into it.
     */
    public static void renamePlaylist(Context context, String oldName, String newName) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playlist_name", newName);
        resolver.delete(MyProvider.PLAYLIST_URI, WHERE_PLAYLIST, new String[]{newName});
        resolver.update(MyProvider.PLAYLIST_URI, values, WHERE_PLAYLIST, new String[]{oldName});
        resolver.update(MyProvider.FAVORITE_URI, values, WHERE_PLAYLIST, new String[]{oldName});
    }

    /**
     * Removes the playlist and its videos; true when a playlist was removed.
     */
    public static boolean removePlaylist(Context context, String name) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MyProvider.FAVORITE_URI, WHERE_PLAYLIST, new String[]{name});
        return resolver.delete(MyProvider.PLAYLIST_URI, WHERE_PLAYLIST, new String[]{name}) > 0;
    }

    /**
     * Removes the playlist only; its videos stay under "All videos".
     */
    public static boolean removePlaylistWithoutElements(Context context, String name) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.putNull("playlist_name");
        resolver.update(MyProvider.FAVORITE_URI, values, WHERE_PLAYLIST, new String[]{name});
        return resolver.delete(MyProvider.PLAYLIST_URI, WHERE_PLAYLIST, new String[]{name}) > 0;
    }

    /**
     * Stores the order of the track ids: for ALL_VIDEOS in position_video, else in
     * position_playlist of that playlist's rows.
     */
    public static void setNewPosition(Context context, List<String> trackIds, String playlistName) {
        ContentResolver resolver = context.getContentResolver();
        boolean all = ALL_VIDEOS.equals(playlistName);
        int position = 0;
        for (String trackId : trackIds) {
            ContentValues values = new ContentValues();
            values.put(all ? "position_video" : "position_playlist", position++);
            if (all) {
                resolver.update(MyProvider.FAVORITE_URI, values, "track_id = ?", new String[]{trackId});
            } else {
                resolver.update(MyProvider.FAVORITE_URI, values, "track_id = ? AND " + WHERE_PLAYLIST,
                        new String[]{trackId, playlistName});
            }
        }
    }

    /**
     * Puts the video at the end of the playlist, which is made when new; a video already in it
     * stays where it is.
     */
    public static void addToPlaylist(Context context, Track track, String publishedAt, String playlistName) {
        ContentResolver resolver = context.getContentResolver();
        String[] playlistArgs = {playlistName};
        Cursor playlist = resolver.query(MyProvider.PLAYLIST_URI, null, WHERE_PLAYLIST, playlistArgs, null);
        if (playlist.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("playlist_name", playlistName);
            resolver.insert(MyProvider.PLAYLIST_URI, values);
        }
        playlist.close();

        String whereTrack = "track_id = ? AND " + WHERE_PLAYLIST;
        String[] trackArgs = {track.getId(), playlistName};
        Cursor existing = resolver.query(MyProvider.FAVORITE_URI, null, whereTrack, trackArgs, null);
        boolean isNew = existing.getCount() == 0;
        existing.close();
        if (isNew) {
            ContentValues values = new ContentValues();
            values.put("track_id", track.getId());
            values.put("track_type", track.getType());
            values.put("track_name", track.getName());
            values.put("publishedAt", publishedAt);
            values.put("playlist_name", playlistName);
            values.put("position_video", nextPosition(resolver, "position_video", null, null));
            values.put("position_playlist", nextPosition(resolver, "position_playlist", WHERE_PLAYLIST, playlistArgs));
            resolver.insert(MyProvider.FAVORITE_URI, values);
        }
    }

    private static int nextPosition(ContentResolver resolver, String column, String where, String[] args) {
        Cursor cursor = resolver.query(MyProvider.FAVORITE_URI, new String[]{"MAX(" + column + ")"}, where, args, null);
        cursor.moveToFirst();
        int next = cursor.getInt(0) + 1;
        cursor.close();
        return next;
    }

    /**
     * Records a play for Last Watched: one row per video, with the latest date.
     */
    public static void addLastView(Context context, String trackId) {
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(MyProvider.LAST_VIEW_URI, "track_id = ?", new String[]{trackId});
        ContentValues values = new ContentValues();
        values.put("track_id", trackId);
        values.put("date_added", System.currentTimeMillis());
        resolver.insert(MyProvider.LAST_VIEW_URI, values);
    }
}
