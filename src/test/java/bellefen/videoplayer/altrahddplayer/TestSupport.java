package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the media-store stand-in, the network state, the screens' texts and
 * waiting for the main looper.
 */
class TestSupport {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts from an empty media store and no ad config, as a fresh app does.
     */
    static void reset() {
        MediaStoreProvider.install();
        MyApp.xnsvideo_data.clear();
    }

    static String addVideo(String title, String bucket, long dateAdded, long duration, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DATA, "/sdcard/" + bucket + "/" + title + ".mp4");
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.SIZE, size);
        return app().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values).getLastPathSegment();
    }

    /**
     * Alpha and Beta in Camera, Gamma in Movies, each first in another order.
     */
    static List<String> addThreeVideos() {
        return List.of(addVideo("Beta", "Camera", 30, 40, 200), addVideo("Alpha", "Camera", 10, 20, 400),
                addVideo("Gamma", "Movies", 20, 10, 100));
    }

    static void adConfig(String checkAd) {
        BellefenModel config = new BellefenModel();
        config.check_ad = checkAd;
        MyApp.xnsvideo_data.add(config);
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static MainActivity offlineMain() {
        offline();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Runs the main looper, and its clock, until the condition holds, as loaders and the config
     * reply arrive on other threads.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static AbsListView grid(Activity activity) {
        return activity.findViewById(R.id.grid);
    }

    /**
     * The titles of the rows that the list's adapter shows.
     */
    static List<String> titles(AbsListView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; grid != null && i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    static void waitForTitles(Activity activity, String... titles) throws InterruptedException {
        waitUntil(() -> titles(grid(activity)).equals(List.of(titles)));
    }

    /**
     * Every text shown under the view, joined by "|".
     */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
