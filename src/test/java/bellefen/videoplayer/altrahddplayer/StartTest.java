package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.ConfigServer;

import static bellefen.videoplayer.altrahddplayer.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set by serve; it stays null in the offline test, which is why tearDown checks it before
     * stopping.
     */
    private ConfigServer server;

    @Before
    public void setUp() {
        // MyApp.xnsvideo_data is static, so a config stored by an earlier test's reply would
        // otherwise still be there.
        reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Serves the example config, with the given network, under the given package name.
     */
    private void serve(String checkAd, String packageName) throws Exception {
        // Takes the array listed under this app's package name and overwrites check_ad only in its
        // first entry; with null, JSONObject.put removes the key, which gives the incomplete entry
        // that incompleteReplyOrNoServerReportsError needs.
        JSONArray configs = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json"))))
                .getJSONArray(app().getPackageName());
        configs.getJSONObject(0).put("check_ad", checkAd);
        // Keying the array under another name lets a test serve configs the app never asks for, so
        // its request gets success 0.
        server = new ConfigServer(new JSONObject().put(packageName, configs));
        // Points the app's config request at this server; it must be written before the activity
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("config_url", server.getUrl()).commit();
    }

    @Test
    public void onlineStartFetchesConfigThenOpensMainScreen() throws Exception {
        serve("admob", app().getPackageName());
        // The looper runs nothing until setup goes on, so the reply can't have come yet.
        ActivityController<MyAdsActivvityAps> controller = Robolectric.buildActivity(MyAdsActivvityAps.class).create();
        MyAdsActivvityAps start = controller.get();
        Button startButton = start.findViewById(R.id.btnStart);
        assertFalse(startButton.isEnabled());
        controller.start().resume().visible();
        // Runs the looper until the reply has been handled and Start is enabled; only then are the
        // stored config and constants checked.
        waitUntil(startButton::isEnabled);
        assertEquals("admob", MyApp.xnsvideo_data.get(0).check_ad);
        assertEquals("admob-banner", BellefenConst.ADMOB_BANNER_AD);
        assertEquals("https://apps.example/privacy", BellefenConst.PRIVACY_POLICY);

        // Robolectric records the started intent instead of launching it, so the test builds
        // MainActivity from that intent itself.
        startButton.performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Ad|", texts(mainActivity.findViewById(R.id.l_adview)));
    }

    @Test
    public void replyWithoutSuccessChangesNothing() throws Exception {
        // The configs are served under another package, so the app's own request gets success 0.
        serve("admob", "another.package");
        // Seeds a value that a handled reply would overwrite, so an unchanged value shows the
        // failed reply was ignored.
        BellefenConst.ADMOB_BANNER_AD = "before";
        MyAdsActivvityAps start = Robolectric.setupActivity(MyAdsActivvityAps.class);
        // There is no condition to wait for here, so the loop runs the looper a fixed 100 times
        // with 10 ms sleeps (about a second) to give a reply time to arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(MyApp.xnsvideo_data.isEmpty());
        assertEquals("before", BellefenConst.ADMOB_BANNER_AD);
        assertFalse(start.findViewById(R.id.btnStart).isEnabled());
    }

    /**
     * An entry without check_ad, then no server at all: each reaches the listener as an error.
     */
    @Test
    public void incompleteReplyOrNoServerReportsError() throws Exception {
        serve(null, app().getPackageName());
        // An array because the anonymous listener can change an element but not a local int.
        int[] errors = {0};
        MyApp.StartAdListener listener = new MyApp.StartAdListener() {
            @Override
            public void onStartAdLoaded() {
                fail();
            }

            @Override
            public void onStartAdError() {
                errors[0]++;
            }
        };
        // Nothing else in this test starts a fetch, so the awaited error follows from setting the
        // listener; the entry without check_ad must count as an error.
        MyApp.getInstance().setStartAdListener(listener);
        waitUntil(() -> errors[0] == 1);
        // With the server stopped, the next request cannot be answered, and that failure must also
        // reach onStartAdError as the second error.
        server.stop();
        MyApp.getInstance().setStartAdListener(listener);
        waitUntil(() -> errors[0] == 2);
    }

    @Test
    public void offlineStartNeedsNoConfig() {
        // With no active network, no config request is answered.
        offline();
        MyAdsActivvityAps start = Robolectric.setupActivity(MyAdsActivvityAps.class);
        start.findViewById(R.id.btnStart).performClick();
        Intent main = shadowOf(start).getNextStartedActivity();
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // With no config loaded, no banner is added to the ad container.
        assertEquals(0, ((ViewGroup) mainActivity.findViewById(R.id.l_adview)).getChildCount());
    }

    /**
     * Back on the start screen, online with the config's network, opens the exit screen.
     */
    private AdViewExit exitScreen(String checkAd) throws Exception {
        serve(checkAd, app().getPackageName());
        MyAdsActivvityAps start = Robolectric.setupActivity(MyAdsActivvityAps.class);
        // Waits for Start to be enabled, so the config reply has been handled before Back is
        // pressed.
        waitUntil(start.findViewById(R.id.btnStart)::isEnabled);
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        assertEquals(AdViewExit.class.getName(), exit.getComponent().getClassName());
        AdViewExit exitScreen = Robolectric.buildActivity(AdViewExit.class, exit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return exitScreen;
    }

    @Test
    public void exitScreenShowsTwoAdMobBannersAndItsButtonsWork() throws Exception {
        AdViewExit exit = exitScreen("admob");
        assertEquals("Ad|", texts(exit.findViewById(R.id.l_adview)));
        assertEquals("Ad|", texts(exit.findViewById(R.id.l_adview12)));
        assertEquals("", texts(exit.findViewById(R.id.native_banner_ad_container)));
        // Back on the exit screen must leave it open.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());

        exit.findViewById(R.id.btnno).performClick();
        Intent no = shadowOf(exit).getNextStartedActivity();
        assertEquals(MyAdsActivvityAps.class.getName(), no.getComponent().getClassName());
        // CLEAR_TOP makes going back to the start screen drop the screens above it.
        assertTrue((no.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        exit.findViewById(R.id.btnyes).performClick();
        Intent yes = shadowOf(exit).getNextStartedActivity();
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class, yes).setup().get();
        assertTrue(texts(thanks.getWindow().getDecorView()).startsWith("Thank you"));
        // Advancing the looper clock by two seconds lets the thank-you screen's delayed finish
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void exitScreenShowsBannerAndNativeBannerForFb() throws Exception {
        AdViewExit exit = exitScreen("fb");
        assertEquals("Ad|", texts(exit.findViewById(R.id.adViewContainer)));
        assertTrue(texts(exit.findViewById(R.id.native_banner_ad_container)).contains("Sponsored"));
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.l_adview)).getChildCount());
    }
}
