/*
 * Drives the Favorite page of MainActivity and the MakePlaylistActivity window under Robolectric:
 * adding a video to a named playlist by long press, the playlist spinner, and the rename, delete
 * and drag dialogs. setUp seeds three videos; favourites are stored through MySql before the page
 * is opened with drawer position 4. Each action on a view or dialog is followed by idle() so that
 * posted work and reloads finish before asserting. Robolectric only records started activities, so
 * MakePlaylistActivity is built from the recorded intent and its result is handed back with
 * receiveResult.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.db.MySql;
import bellefen.videoplayer.altrahddplayer.model.Track;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static bellefen.videoplayer.altrahddplayer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Seeded ids in returned order; the tests show index 0 is Beta, 1 Alpha and 2 Gamma.
     */
    private List<String> ids;

    @Before
    public void setUp() {
        reset();
        ids = addThreeVideos();
    }

    private static void idle() {
        // Runs every task queued on the main looper so far; without it, a click whose effect is
        // posted would leave the views unchanged when the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Beta and Alpha in playlist A, Gamma in B.
     */
    private MainActivity favourites() {
        // Stored order is Beta, Alpha, Gamma, not alphabetical, and the page is expected to show
        // it in that order.
        String[][] entries = {{ids.get(0), "Beta", "A"}, {ids.get(1), "Alpha", "A"}, {ids.get(2), "Gamma", "B"}};
        for (String[] entry : entries) {
            MySql.addToPlaylist(app(), new Track(entry[0], entry[1], "video"), "Jan 1, 2020", entry[2]);
        }
        MainActivity main = offlineMain();
        // Position 4 of the drawer is the Favorite page.
        main.onNavigationDrawerItemSelected(4);
        idle();
        return main;
    }

    private static List<String> playlists(MainActivity main) {
        Spinner spinner = main.findViewById(R.id.spinnerPlaylist);
        List<String> names = new ArrayList<>();
        // The spinner's first entry is All videos, followed by one entry per playlist.
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add((String) spinner.getItemAtPosition(i));
        }
        return names;
    }

    private static void choosePlaylist(MainActivity main, int position) {
        ((Spinner) main.findViewById(R.id.spinnerPlaylist)).setSelection(position);
        // Idling lets the selection listener run and the list reload before the caller checks it.
        idle();
    }

    /**
     * Taps the page's button and returns the dialog that it opens.
     */
    private static AlertDialog open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        // This is the most recently shown dialog, so the result is only meaningful when the click
        // really opens a new one.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * A long press on Beta, the second row of All Video; returns the request it starts.
     */
    private static ShadowActivity.IntentForResult longPress(MainActivity main) {
        AbsListView grid = grid(main);
        // On All Video, sorted Alpha, Beta, Gamma, position 1 is Beta, which is ids.get(0).
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void longPressAddsVideoToNamedPlaylist() throws Exception {
        MainActivity main = offlineMain();
        waitForTitles(main, "Alpha", "Beta", "Gamma");
        ShadowActivity.IntentForResult request = longPress(main);
        assertEquals(MakePlaylistActivity.class.getName(), request.intent.getComponent().getClassName());
        MakePlaylistActivity canceled = Robolectric.buildActivity(MakePlaylistActivity.class, request.intent).setup().get();
        canceled.findViewById(R.id.cancel).performClick();
        // A cancelled window returns its result code with no data, and nothing is added to the
        // favourite map.
        shadowOf(main).receiveResult(request.intent, shadowOf(canceled).getResultCode(), null);
        assertTrue(MyApp.getInstance().getFavoriteMap().isEmpty());

        request = longPress(main);
        MakePlaylistActivity naming = Robolectric.buildActivity(MakePlaylistActivity.class, request.intent).setup().get();
        naming.findViewById(R.id.create).performClick();
        // Create with an empty name shows the empty_field toast and keeps the window open.
        assertEquals(naming.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(naming.isFinishing());
        ((EditText) naming.findViewById(R.id.playlist)).setText("Trips");
        naming.findViewById(R.id.create).performClick();
        assertTrue(naming.isFinishing());
        // The named result puts Beta's id into the favourite map with the value "video".
        shadowOf(main).receiveResult(request.intent, shadowOf(naming).getResultCode(), shadowOf(naming).getResultIntent());
        assertEquals("video", MyApp.getInstance().getFavoriteMap().get(ids.get(0)));

        // Reopening the page reloads the spinner, which now lists Trips after All videos, and
        // Trips holds only Beta.
        main.onNavigationDrawerItemSelected(4);
        idle();
        assertEquals(List.of("All videos", "Trips"), playlists(main));
        waitForTitles(main, "Beta");
        choosePlaylist(main, 1);
        waitForTitles(main, "Beta");
    }

    /**
     * Draws the add-to-playlist window and compares the prompt's text colour with the window
     * pixel just left of the prompt, inside the layout's padding.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void playlistPromptReadableOnItsWindow() {
        MakePlaylistActivity naming = Robolectric.buildActivity(MakePlaylistActivity.class).setup().visible().get();
        View decor = naming.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw produce real pixels; the bitmap is sized to the
        // whole window.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        TextView prompt = naming.findViewById(R.id.prompt);
        int[] at = new int[2];
        prompt.getLocationInWindow(at);
        // Four pixels left of the prompt, at its vertical middle, lies inside the layout's
        // padding, so the pixel is the window background and not text.
        int background = picture.getPixel(at[0] - 4, at[1] + prompt.getHeight() / 2);
        int text = prompt.getCurrentTextColor();
        // The text's green channel is blended over the background by its alpha. For example,
        // opaque text with green 0 on a background with green 255 shows 0, a gap of 255, which
        // clears the 64 the test requires; only green is compared.
        float alpha = Color.alpha(text) / 255f;
        float shown = alpha * Color.green(text) + (1 - alpha) * Color.green(background);
        assertTrue(Math.abs(shown - Color.green(background)) > 64);
    }

    @Test
    public void favouritesInStoredOrderAndTapPlays() throws Exception {
        MainActivity main = favourites();
        // Playlists are listed in the order they were first used, A then B.
        assertEquals(List.of("All videos", "A", "B"), playlists(main));
        waitForTitles(main, "Beta", "Alpha", "Gamma");
        choosePlaylist(main, 2);
        waitForTitles(main, "Gamma");
        // Tapping row 0 of playlist B passes exactly Gamma's id to the player.
        grid(main).performItemClick(null, 0, 0);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(List.of(ids.get(2)), play.getStringArrayListExtra(VideoPlayerActivity.EXTRA_TRACK_IDS));
        // Gamma appears under Last Watched although the player was never built, so the view is
        // recorded when the video is tapped.
        main.onNavigationDrawerItemSelected(2);
        idle();
        waitForTitles(main, "Gamma");
    }

    @Test
    public void renameNeedsANewNonEmptyName() throws Exception {
        MainActivity main = favourites();
        choosePlaylist(main, 1);
        // Renaming A to its own name and then to a blank each fail with a toast; the count of 2
        // shows both failed, and the latest toast is the empty-field one.
        for (String name : new String[]{"A", " "}) {
            AlertDialog rename = open(main, R.id.favoriteRename);
            ((EditText) rename.findViewById(R.id.titleEdit)).setText(name);
            ok(rename);
        }
        assertEquals(main.getString(R.string.msg_cannot_edit_empty_filed), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        AlertDialog rename = open(main, R.id.favoriteRename);
        ((EditText) rename.findViewById(R.id.titleEdit)).setText("Trips ");
        ok(rename);
        // Polled rather than checked once, because the spinner refreshes only after the rename is
        // stored.
        waitUntil(() -> playlists(main).equals(List.of("All videos", "Trips", "B")));
        choosePlaylist(main, 1);
        waitForTitles(main, "Beta", "Alpha");
    }

    @Test
    public void deleteWithAndWithoutItsVideos() throws Exception {
        MainActivity main = favourites();
        choosePlaylist(main, 1);
        AlertDialog delete = open(main, R.id.favoriteDelete);
        ((CheckBox) delete.findViewById(R.id.checkboxIsRemoveItems)).setChecked(true);
        ok(delete);
        waitUntil(() -> playlists(main).equals(List.of("All videos", "B")));
        waitForTitles(main, "Gamma");

        choosePlaylist(main, 1);
        // Deleting B with the box unchecked removes only the playlist; Gamma stays listed under
        // All videos.
        ok(open(main, R.id.favoriteDelete));
        waitUntil(() -> playlists(main).equals(List.of("All videos")));
        waitForTitles(main, "Gamma");
    }

    private static void touch(View view, int action, float y) {
        // The arguments are down time, event time, action, x, y and meta state; x stays at 10
        // throughout and only y moves.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragMovesARowAndTheOrderIsKept() throws Exception {
        MainActivity main = favourites();
        waitForTitles(main, "Beta", "Alpha", "Gamma");
        AlertDialog drag = open(main, R.id.favoriteDrag);
        AbsListView list = drag.findViewById(R.id.grid);
        View first = list.getChildAt(0);
        // Press in the middle of row 0, move to the middle of row 1, release in row 2: Beta moves
        // from first to last, leaving Alpha, Gamma, Beta.
        touch(list, MotionEvent.ACTION_DOWN, first.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, first.getHeight() * 1.5f);
        touch(list, MotionEvent.ACTION_UP, first.getHeight() * 2.5f);
        assertEquals(List.of("Alpha", "Gamma", "Beta"), titles(list));
        // OK stores the new order; switching to All Video and back then reloads it from storage,
        // so the order must have been saved and not just kept in the list view.
        ok(drag);
        waitForTitles(main, "Alpha", "Gamma", "Beta");

        main.onNavigationDrawerItemSelected(0);
        main.onNavigationDrawerItemSelected(4);
        idle();
        waitForTitles(main, "Alpha", "Gamma", "Beta");
    }
}
