/*
 * Checks MainActivity's drawer navigation, search, sort spinner, folder and last-watched pages,
 * the category window, settings and ad handling under Robolectric. Most tests seed three videos
 * and open the activity with offlineMain. The ad tests instead call adConfig with a network name,
 * build MainActivity directly and then read the texts of containers and dialogs. A drawer pick
 * clicks the drawer fragment's list and idles the main looper, so the fragment change is done
 * before the page class in R.id.container is read.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.app.SettingsActivity;
import bellefen.videoplayer.altrahddplayer.db.MySql;
import bellefen.videoplayer.altrahddplayer.fragment.MainFavorite;
import bellefen.videoplayer.altrahddplayer.fragment.MainFolder;
import bellefen.videoplayer.altrahddplayer.fragment.MainLastView;
import bellefen.videoplayer.altrahddplayer.fragment.MainVideos;
import bellefen.videoplayer.altrahddplayer.fragment.SearchMedia;
import bellefen.videoplayer.altrahddplayer.model.Track;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.List;

import static bellefen.videoplayer.altrahddplayer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        reset();
    }

    private static void selectDrawerItem(MainActivity main, int position) {
        // The drawer fragment's root view is the ListView of entries.
        ListView drawerList = (ListView) main.getFragmentManager().findFragmentById(R.id.fragment_drawer).getView();
        // The position is passed as the row id as well.
        drawerList.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> page(MainActivity main) {
        // The class of the fragment in the container tells which page is shown.
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    @Test
    public void drawerSwitchesPagesAndTitles() {
        MainActivity main = offlineMain();
        Toolbar toolbar = main.findViewById(R.id.toolbar_actionbar);
        // Position 3 opens SettingsActivity and leaves the current page in place, so it has no
        // page class or title here.
        Class<?>[] pages = {MainVideos.class, MainFolder.class, MainLastView.class, null, MainFavorite.class};
        String[] titles = {"All Video", "Folder", "Last Watched", null, "Favorite"};
        assertEquals(titles[0], toolbar.getTitle());
        // The order 1, 2, 4, 0 visits every page and ends on the first one again.
        for (int position : new int[]{1, 2, 4, 0}) {
            selectDrawerItem(main, position);
            assertEquals(pages[position], page(main));
            assertEquals(titles[position], toolbar.getTitle());
        }
        selectDrawerItem(main, 3);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainVideos.class, page(main));
    }

    @Test
    public void backClosesOpenDrawerFirst() {
        MainActivity main = offlineMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        for (int i = 0; i < 50; i++) {
            // Fifty steps of 20 ms advance the clock one second, and computeScroll is called each
            // step to move the drawer's closing slide, which no drawn frame advances here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back only closed the drawer; the second one finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlineHomeBannerOfConfigNetwork() {
        // With the "fb" network the banner goes into adViewContainer, and l_adview stays empty.
        adConfig("fb");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Ad|", texts(main.findViewById(R.id.adViewContainer)));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.l_adview)).getChildCount());
    }

    @Test
    public void searchShowsMatchingTitlesAndEmptyQueryAll() throws Exception {
        addThreeVideos();
        MainActivity main = offlineMain();
        ((SearchView) main.findViewById(R.id.search)).setQuery("mm", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SearchMedia.class, page(main));
        waitForTitles(main, "Gamma");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, SearchMedia.newInstance("")).commitNow();
        waitUntil(() -> titles(grid(main)).size() == 3);
    }

    @Test
    public void allVideoSortOrdersRememberedAndOutOfRangeFallsBack() throws Exception {
        addThreeVideos();
        MainActivity main = offlineMain();
        // Expected titles for sort positions 0 to 7. For these three videos, positions 0 and 7
        // expect the same order, and so do 1 and 6.
        String[][] orders = {{"Alpha", "Beta", "Gamma"}, {"Gamma", "Beta", "Alpha"}, {"Beta", "Gamma", "Alpha"},
                {"Alpha", "Gamma", "Beta"}, {"Gamma", "Alpha", "Beta"}, {"Beta", "Alpha", "Gamma"},
                {"Gamma", "Beta", "Alpha"}, {"Alpha", "Beta", "Gamma"}};
        Spinner spinner = main.findViewById(R.id.spinner);
        assertEquals(8, spinner.getCount());
        for (int position = 0; position < orders.length; position++) {
            spinner.setSelection(position);
            waitForTitles(main, orders[position]);
        }
        // A fresh activity restores position 5, so the choice is stored in the screens preferences
        // under SPINNER_POSITION_SORT, the key written just below.
        spinner.setSelection(5);
        waitForTitles(main, orders[5]);
        MainActivity again = offlineMain();
        assertEquals(5, ((Spinner) again.findViewById(R.id.spinner)).getSelectedItemPosition());
        waitForTitles(again, orders[5]);

        // The spinner has eight entries, indexes 0 to 7; a stored 8 is out of range and the
        // spinner falls back to 0.
        MyUtils.putPrefInt(app(), "SPINNER_POSITION_SORT", 8);
        MainActivity outOfRange = offlineMain();
        assertEquals(0, ((Spinner) outOfRange.findViewById(R.id.spinner)).getSelectedItemPosition());
    }

    @Test
    public void onlinePagesShowInterstitialBehindProgress() throws Exception {
        // With "admob" the banner goes into l_adview. After idling, a "Showing Ad" progress dialog
        // is up; two seconds later it has closed and the interstitial dialog follows it.
        adConfig("admob");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Ad|", texts(main.findViewById(R.id.l_adview)));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing() && texts(hud.getWindow().getDecorView()).contains("Showing Ad"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(hud.isShowing());
        assertEquals("Ad|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // A second config, "fb", is then loaded for the Folder page, which first shows "Ad
        // Loading..." and is later replaced by the interstitial.
        MyApp.xnsvideo_data.clear();
        adConfig("fb");
        selectDrawerItem(main, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(texts(progress.getWindow().getDecorView()).contains("Ad Loading..."));
        waitUntil(() -> !progress.isShowing() && ShadowDialog.getLatestDialog() != progress);
        assertEquals("Ad|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void interstitialOfALeftPageNeverShows() {
        adConfig("admob");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Folder and then Last Watched are picked back to back, and three seconds pass, yet no
        // shown dialog has the ad text: an interstitial requested by a page that was left is never
        // shown.
        selectDrawerItem(main, 1);
        selectDrawerItem(main, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNotEquals("Ad|", texts(dialog.getWindow().getDecorView()));
        }
    }

    private static int loaders(MainActivity main) {
        // Dumps the LoaderManager as text and counts occurrences of ": LoaderInfo{". The limit -1
        // keeps trailing empty pieces, so n occurrences always give n + 1 pieces; for example, two
        // loaders give three pieces and a count of 2.
        StringWriter dump = new StringWriter();
        main.getLoaderManager().dump("", null, new PrintWriter(dump), null);
        return dump.toString().split(": LoaderInfo\\{", -1).length - 1;
    }

    @Test
    public void returningToAPageReplacesItsLoader() throws Exception {
        MainActivity main = offlineMain();
        selectDrawerItem(main, 2);
        selectDrawerItem(main, 0);
        // After Last Watched and then All Video, two loaders exist; the second round also ends at
        // two, so revisiting a page replaces its loader instead of adding another.
        waitUntil(() -> loaders(main) == 2);
        selectDrawerItem(main, 2);
        selectDrawerItem(main, 0);
        waitUntil(() -> loaders(main) == 2);
    }

    @Test
    public void folderListsFoldersAndTheChosenOnesVideos() throws Exception {
        addThreeVideos();
        MainActivity main = offlineMain();
        selectDrawerItem(main, 1);
        // The spinner holds All plus the two folders, which makes three entries.
        waitUntil(() -> ((Spinner) main.findViewById(R.id.spinner)).getCount() == 3);
        Spinner spinner = main.findViewById(R.id.spinner);
        assertEquals("All", spinner.getItemAtPosition(0));
        waitUntil(() -> titles(grid(main)).size() == 3);
        // The test does not rely on where Movies appears among the folders and looks up its
        // position instead.
        int movies = spinner.getItemAtPosition(1).equals("Movies") ? 1 : 2;
        spinner.setSelection(movies);
        waitForTitles(main, "Gamma");
        // After leaving and coming back, the Movies choice and its single video are still shown.
        selectDrawerItem(main, 0);
        selectDrawerItem(main, 1);
        waitForTitles(main, "Gamma");
    }

    @Test
    public void lastWatchedListsPlayedVideos() throws Exception {
        List<String> ids = addThreeVideos();
        // Beta and Gamma are recorded as watched, and Alpha is not, so only those two are listed.
        MySql.addLastView(app(), ids.get(0));
        MySql.addLastView(app(), ids.get(2));
        MainActivity main = offlineMain();
        selectDrawerItem(main, 2);
        waitForTitles(main, "Beta", "Gamma");
    }

    @Test
    public void categoryWindowListsItsFolder() throws Exception {
        addThreeVideos();
        // The category window gets a folder track named Camera and should list the two Camera
        // videos, not Gamma, which is in Movies.
        Intent intent = new Intent(app(), CategoryActivity.class).putExtra("EXTRA_TRACK", new Track("Camera", "Camera", "folder"));
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertTrue(texts(category.findViewById(R.id.title)).startsWith("Camera"));
        waitUntil(() -> titles(grid(category)).size() == 2 && !titles(grid(category)).contains("Gamma"));
        // Tapping the title image finishes the window.
        category.findViewById(R.id.titleImage).performClick();
        assertTrue(category.isFinishing());
    }

    private static void change(PreferenceFragment settings, String key, Object value) {
        Preference preference = settings.findPreference(key);
        // The listener is called the way the framework calls it and must accept the value; because
        // calling it does not store anything, the value is then set on the preference by hand.
        assertTrue(preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value));
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else {
            ((CheckBoxPreference) preference).setChecked((Boolean) value);
        }
    }

    @Test
    public void settingsChangeWhatTheySayAndRestartOnLeaving() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragment settings = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        // Layout value "2" shows the summary "Grid 3" and gives three columns.
        change(settings, "layout", "2");
        change(settings, "sleep_mode_off", true);
        change(settings, "portrait_mode_off", true);
        change(settings, "switch_to_next_video", false);
        change(settings, "main_video_viewer", false);
        assertEquals("Grid 3", settings.findPreference("layout").getSummary());
        // The listeners update BaseActivity's static flags immediately, without any restart.
        assertFalse(BaseActivity.isSwitchNextVideo || BaseActivity.isBuiltInVideoViewer);

        settings.findPreference("share_app").getOnPreferenceClickListener().onPreferenceClick(null);
        // Sharing goes through a chooser, and the share intent is carried in EXTRA_INTENT; its
        // text ends with the app's package name.
        Intent share = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app().getPackageName()));
        settings.findPreference("rate_app").getOnPreferenceClickListener().onPreferenceClick(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());

        // Leaving the screen restarts the app through MyUtils.restartApplication: the launcher
        // activity is started in a cleared task.
        controller.pause().stop().destroy();
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MyAdsActivvityAps.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // New screens pick up the changes: three grid columns, the screen kept on because
        // sleep_mode_off is true, and portrait orientation because portrait_mode_off is true.
        MainActivity main = offlineMain();
        assertEquals(3, ((GridView) grid(main)).getNumColumns());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class,
                new Intent().putExtra("EXTRA_TRACK", new Track("All", "All", "folder"))).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, category.getRequestedOrientation());
    }

    @Test
    public void eachLayoutValuePicksListOrGrid() {
        int[] columns = {0, 2, 3, 4};
        for (int layout = 0; layout < columns.length; layout++) {
            // Sets the static layout value directly, without going through the preferences.
            BaseActivity.sLayout = layout;
            MainActivity main = offlineMain();
            // Layout 0 is checked by view type, a ListView; layouts 1, 2 and 3 give 2, 3 and 4
            // grid columns.
            if (layout == 0) {
                assertTrue(grid(main) instanceof ListView);
            } else {
                assertEquals(columns[layout], ((GridView) grid(main)).getNumColumns());
            }
        }
    }
}
