/*
 * Exercises the MySql database helpers, the provider tables, the setup service and the favourite
 * map and volume kept by MyApp, all under Robolectric. Each test starts from reset(), writes
 * through MySql or the service, and reads rows back with a content-resolver query on a provider
 * URI. Results are compared as ordered lists where a sort column is given, and as sets or single
 * values where it is not.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.db.MyProvider;
import bellefen.videoplayer.altrahddplayer.db.MySql;
import bellefen.videoplayer.altrahddplayer.loader.SqlLoader;
import bellefen.videoplayer.altrahddplayer.model.Track;
import bellefen.videoplayer.altrahddplayer.service.SetupService;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static bellefen.videoplayer.altrahddplayer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from whatever state reset() restores rather
        // than from rows left by an earlier test.
        reset();
    }

    private static void add(String id, String playlist) {
        // Only the id and playlist vary: the date string is fixed and the title is built from the
        // id, so id "1" becomes "Video 1".
        MySql.addToPlaylist(app(), new Track(id, "Video " + id, "video"), "Jan 1, 2020", playlist);
    }

    /**
     * Collects one column as strings in cursor order. With a null order the provider decides row
     * order, so callers then compare only equal values, a single value, an empty list or a set.
     */
    private static List<String> column(Uri uri, String column, String order, String where, String... args) {
        Cursor cursor = app().getContentResolver().query(uri, null, where, args, order);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void renameAndBothRemovals() {
        // Id 1 goes into A twice, yet the rename check finds exactly two C rows for ids 1 and 2,
        // so the duplicate add leaves one row, not two.
        add("1", "A");
        add("2", "A");
        add("1", "A");
        add("3", "B");
        MySql.renamePlaylist(app(), "A", "C");
        assertEquals(List.of("C", "C"), column(MyProvider.FAVORITE_URI, "playlist_name", null, "track_id IN (?, ?)", "1", "2"));
        assertEquals(Set.of("B", "C"), Set.copyOf(column(MyProvider.PLAYLIST_URI, "playlist_name", null, null)));

        // Dropping C without its elements keeps videos 1 and 2 as favourites with a NULL playlist
        // name, as the IS NULL query shows.
        assertTrue(MySql.removePlaylistWithoutElements(app(), "C"));
        assertEquals(List.of("B"), column(MyProvider.PLAYLIST_URI, "playlist_name", null, null));
        assertEquals(List.of("1", "2"), column(MyProvider.FAVORITE_URI, "track_id", "track_id", "playlist_name IS NULL"));

        // The second call returns false because no playlist named B is left. After it only 1 and 2
        // remain, so video 3 was deleted along with B.
        assertTrue(MySql.removePlaylist(app(), "B"));
        assertFalse(MySql.removePlaylist(app(), "B"));
        assertEquals(List.of("1", "2"), column(MyProvider.FAVORITE_URI, "track_id", "track_id", null));
        assertEquals(List.of(), column(MyProvider.PLAYLIST_URI, "playlist_name", null, null));
    }

    @Test
    public void setNewPositionForAllAndForPlaylist() {
        add("1", "A");
        add("2", "A");
        add("3", "B");
        // Before any reorder, position_video follows insertion order: 1, 2, 3.
        assertEquals(List.of("1", "2", "3"), column(MyProvider.FAVORITE_URI, "track_id", "position_video", null));
        MySql.setNewPosition(app(), List.of("3", "1", "2"), MySql.ALL_VIDEOS);
        assertEquals(List.of("3", "1", "2"), column(MyProvider.FAVORITE_URI, "track_id", "position_video", null));
        // A playlist name reorders only position_playlist inside that playlist; the global order
        // 3, 1, 2 set by ALL_VIDEOS is checked again below and is unchanged.
        MySql.setNewPosition(app(), List.of("2", "1"), "A");
        assertEquals(List.of("2", "1"), column(MyProvider.FAVORITE_URI, "track_id", "position_playlist", "playlist_name = ?", "A"));
        assertEquals(List.of("3", "1", "2"), column(MyProvider.FAVORITE_URI, "track_id", "position_video", null));
    }

    @Test
    public void lastViewKeepsOneRowPerVideo() {
        MySql.addLastView(app(), "7");
        MySql.addLastView(app(), "8");
        // Video 7 is added a second time, yet two rows remain, one per id.
        MySql.addLastView(app(), "7");
        assertEquals(List.of("7", "8"), column(MyProvider.LAST_VIEW_URI, "track_id", "track_id", null));
    }

    @Test
    public void folderSetHoldsEachVideoFolderOnce() {
        addThreeVideos();
        // Three videos sit in two folders; the returned set holds each folder once.
        assertEquals(Set.of("Camera", "Movies"), SqlLoader.initVideosAlbums(app()).loadInBackground());
    }

    @Test
    public void setupServiceLoadsFavouritesIntoTheMap() {
        add("4", "A");
        // The stale entry written straight into the map is gone after the service runs, so the
        // service replaces the map's contents with the favourites table instead of adding to them.
        MyApp.getInstance().addToFavoriteMap("stale", "video");
        MainActivity main = offlineMain();
        // Robolectric records started services without running them, so the test takes the intent
        // MainActivity started and runs create and startCommand itself.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(SetupService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SetupService.class, service).create().startCommand(0, 1);
        assertEquals(Map.of("4", "video"), MyApp.getInstance().getFavoriteMap());
    }

    @Test
    public void favouriteCallsAndPlayerVolume() {
        MyApp app = MyApp.getInstance();
        Track track = new Track("9", "Nine", "video");
        app.addToFavoriteMap(track);
        assertTrue(app.isFavorite(track) && app.isFavoriteChannel("9"));
        app.removeFromFavoriteMap("9");
        assertFalse(app.isFavorite(track));
        // Before any setter is called, the volume reads 100.
        assertEquals(100, app.getPlayerVolumVideo());
        app.setPlayerVolumVideo(30);
        assertEquals(30, app.getPlayerVolumVideo());
    }
}
