/*
 * Follows a tap on a video from MainActivity through to VideoPlayerActivity, or to another app's
 * viewer, with three seeded videos. Each test takes the intent the tap starts, builds the player
 * from it and calls ShadowVideoView's listeners by hand. It then checks the video URI, the applied
 * volume and what happens on completion. The last-watched table is read through the provider to
 * see what a play records.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.db.MyProvider;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.List;

import static bellefen.videoplayer.altrahddplayer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    private List<String> ids;

    @Before
    public void setUp() {
        reset();
        ids = addThreeVideos();
    }

    private static String uri(String id) {
        // This is the URI form that both the player and the outside-viewer intents are expected to
        // carry for a seeded id.
        return "content://media/external/video/media/" + id;
    }

    /**
     * Taps the row with the title on the shown list and returns the intent that it starts.
     */
    private static Intent tap(MainActivity main, String title) throws InterruptedException {
        // Waits for the title to load first, since its row position comes from the list as shown.
        waitUntil(() -> titles(grid(main)).contains(title));
        int position = titles(grid(main)).indexOf(title);
        grid(main).performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static Cursor lastView() {
        return app().getContentResolver().query(MyProvider.LAST_VIEW_URI, null, null, null, null);
    }

    @Test
    public void tapPlaysInBuiltInPlayerWithVolumeAndNextVideo() throws Exception {
        // The stored volume of 40 becomes a left volume of 0.4 once the player is prepared.
        MyApp.getInstance().setPlayerVolumVideo(40);
        MainActivity main = offlineMain();
        Intent play = tap(main, "Beta");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals(uri(ids.get(0)), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        MediaPlayer mediaPlayer = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(mediaPlayer);
        assertEquals(0.4f, shadowOf(mediaPlayer).getLeftVolume(), 0.001f);

        // Beta is followed by Gamma in All Video order. Completing Gamma keeps Gamma playing, so
        // playback does not wrap around to the start.
        video.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(uri(ids.get(2)), video.getVideoURIString());
        video.getOnCompletionListener().onCompletion(mediaPlayer);
        assertEquals(uri(ids.get(2)), video.getVideoURIString());

        // Playing Beta recorded it, so it shows under Last Watched.
        selectLastWatched(main);
        waitForTitles(main, "Beta");
    }

    private static void selectLastWatched(MainActivity main) {
        main.onNavigationDrawerItemSelected(2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void completionStaysWhenSwitchToNextIsOff() throws Exception {
        BaseActivity.isSwitchNextVideo = false;
        Intent play = tap(offlineMain(), "Alpha");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        // With switching off, completion leaves Alpha's URI in place; a null player is passed, so
        // this path must not use it.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(uri(ids.get(1)), video.getVideoURIString());
    }

    @Test
    public void withoutBuiltInViewerAnotherAppViews() throws Exception {
        BaseActivity.isBuiltInVideoViewer = false;
        Intent view = tap(offlineMain(), "Gamma");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri(ids.get(2)), view.getDataString());
        // Another app is asked to view the item with a generic video MIME type rather than a
        // concrete one.
        assertEquals("video/*", view.getType());
    }

    @Test
    public void playFromLastWatchedIsNotRecorded() throws Exception {
        ContentValues old = new ContentValues();
        old.put("track_id", ids.get(1));
        // Alpha is stored as already watched, with date_added 5.
        old.put("date_added", 5);
        app().getContentResolver().insert(MyProvider.LAST_VIEW_URI, old);
        MainActivity main = offlineMain();
        selectLastWatched(main);
        assertEquals(VideoPlayerActivity.class.getName(), tap(main, "Alpha").getComponent().getClassName());
        Cursor rows = lastView();
        // Playing from Last Watched leaves a single row whose date is still 5, so the play neither
        // adds a row nor updates the date.
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(5, rows.getLong(rows.getColumnIndex("date_added")));
    }
}
