/*
 * Sets up process-wide state at startup and fetches ad settings from a remote endpoint. onCreate
 * copies viewer, sleep, portrait, sort and layout preferences into static fields of BaseActivity
 * and publishes the instance through getInstance. A concurrent map keyed by track or channel id
 * holds favorites. Calling setStartAdListener stores the listener and starts the HTTP request; the
 * reply fills the static xnsvideo_data list and BellefenConst, then reports to the listener.
 */
package bellefen.videoplayer.altrahddplayer.app;

import bellefen.videoplayer.altrahddplayer.BellefenConst;
import bellefen.videoplayer.altrahddplayer.BellefenModel;
import bellefen.videoplayer.altrahddplayer.BaseActivity;
import bellefen.videoplayer.altrahddplayer.model.Constant;
import bellefen.videoplayer.altrahddplayer.model.Track;
import bellefen.videoplayer.altrahddplayer.utils.MyImageUtil;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApp extends Application {

	private MyImageUtil mMyImageUtil;

	/**
	 * Set in initState, so getInstance returns null until onCreate has run.
	 */
	private static MyApp instance;
	/**
	 * Keys are track ids or channel ids; values are whatever type string was stored with them.
	 */
	private ConcurrentHashMap<String, String> mFavoriteMap = new ConcurrentHashMap<>();
	/**
	 * Filled from the ad-settings reply, one entry per element of its data array; this class only
	 * appends to it, so each request adds to what earlier requests left.
	 */
	public static ArrayList<BellefenModel> xnsvideo_data = new ArrayList<>();

	/**
	 * One client is reused for every ad-settings request.
	 */
	AsyncHttpClient client_snaptube = new AsyncHttpClient();

	/**
	 * Last "success" value read from a reply; only 1 lets the data array be processed.
	 */
	int success = 0;
	String check_ad;
	boolean check_localad;

	@Override
	public void onCreate() {
		super.onCreate();

		initState();

	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, which comes before onCreate, so the secondary dex files are
		// available before classes in them are loaded.
		MultiDex.install(this);
	}

	public MyImageUtil getMyImageUtil() {
		return mMyImageUtil;
	}

	private void initState() {
		// Assigned first, so code reached from the steps below can already use getInstance.
		instance = this;

		mMyImageUtil = new MyImageUtil(this);

		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		BaseActivity.isBuiltInVideoViewer = appPrefs.getBoolean("main_video_viewer", true);
		BaseActivity.isSwitchNextVideo = appPrefs.getBoolean("switch_to_next_video", true);
		BaseActivity.isPortraitMode = appPrefs.getBoolean("portrait_mode_off", false);
		BaseActivity.isSleepMode = appPrefs.getBoolean("sleep_mode_off", false);

		BaseActivity.sSortOrder = MyUtils.getGlobalPrefInt(this, Constant.PREF_SEARCH_ORDERS, 0);
		// The layout is stored as a string, so it is parsed; with no stored value the default "0"
		// gives layout 0.
		BaseActivity.sLayout = Integer.valueOf(appPrefs.getString("layout", "0"));

	}

	public static MyApp getInstance() {
		return instance;
	}

	public ConcurrentHashMap<String, String> getFavoriteMap() {
		return mFavoriteMap;
	}

	public void addToFavoriteMap(Track track) {
		// putIfAbsent keeps the first type stored for an id; adding the same track again changes
		// nothing.
		mFavoriteMap.putIfAbsent(track.getId(), track.getType());
	}

	public void removeFromFavoriteMap(Track track) {
		mFavoriteMap.remove(track.getId());
	}

	public void removeFromFavoriteMap(String trackId) {
		// Appending an empty string turns a null id into the key "null" rather than passing null,
		// which ConcurrentHashMap.remove rejects.
		mFavoriteMap.remove(trackId + "");
	}

	public boolean isFavorite(Track track) {
		return mFavoriteMap.containsKey(track.getId());
	}

	/**
	 * Channel ids share the map with track ids, so this is a plain key lookup.
	 */
	public boolean isFavoriteChannel(String channelId) {
		return mFavoriteMap.containsKey(channelId);
	}

	public void clearFavoriteMap() {
		mFavoriteMap.clear();
	}

	public void addToFavoriteMap(String key, String value) {
		mFavoriteMap.putIfAbsent(key, value);
	}


	public int getPlayerVolumVideo() {
		// Returns 100 when no volume has been saved.
		return getPref(this).getInt("player_volum_video", 100);
	}

	private SharedPreferences getPref(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setPlayerVolumVideo(int playerVolumVideo) {
		// commit writes synchronously, so the value is stored by the time this returns.
		getPref(this).edit().putInt("player_volum_video", playerVolumVideo).commit();

	}

	/* snaptube ads */
	private void getdata_Snaptube() {
		RequestParams adsparms = new RequestParams();
		adsparms.put("packagename", getApplicationContext().getPackageName());
		// Posts this app's package name. The reply is handled on the callback, not here, so this
		// method returns before any data arrives. The address is the "config_url" preference, when set.
		client_snaptube.post(getPref(this).getString("config_url", "https://api.example/mydsXomi/bellefenPlayer.php"), adsparms, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				Log.e("Response : ", response.toString());

				try {
					success = response.getInt("success");
					// Any other value skips the data and calls neither listener method.
					if (success == 1) {
						JSONArray jsonArray = response.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							Log.i("ARRAY : ", "" + json);


							// A missing key throws JSONException and ends the loop. Entries added
							// before it stay in the list, and the listener gets onStartAdError.
							check_localad = json.getBoolean("check_localad");
							check_ad = json.getString("check_ad");
							String admob_interid = json.getString("admob_interid");
							String admob_appid = json.getString("admob_appid");
							String admob_bannerid = json.getString("admob_bannerid");
							String admob_nativeid = json.getString("admob_nativeid");
							String fb_nativead = json.getString("fb_nativead");
							String fb_nativebannerad = json.getString("fb_nativebannerad");


							String fb_starttwobanner = json.getString("fb_starttwobanner");
							String fb_homefvbanner = json.getString("fb_homefvbanner");
							String fb_exitbanner = json.getString("fb_exitbanner");
							String fb_splash_inter = json.getString("fb_splash_inter");
							String fb_taptostartinter = json.getString("fb_taptostartinter");
							String fb_starttwoshowinginter = json.getString("fb_starttwoshowinginter");
							String fb_taptostarttwointer = json.getString("fb_taptostarttwointer");
							String fb_homwshowinginter = json.getString("fb_homwshowinginter");
							String fb_foldershowinginter = json.getString("fb_foldershowinginter");

							String moreapps = json.getString("moreapps");
							String privacypolicy = json.getString("privacypolicy");

							BellefenModel data = new BellefenModel();
							data.setCheck_localad(check_localad);
							data.setCheck_ad(check_ad);
							data.setAdmob_interid(admob_interid);
							data.setAdmob_appid(admob_appid);
							data.setAdmob_bannerid(admob_bannerid);
							data.setAdmob_nativeid(admob_nativeid);
							data.setFb_nativead(fb_nativead);
							data.setFb_nativebannerad(fb_nativebannerad);

							data.setFb_starttwobanner(fb_starttwobanner);
							data.setFb_homefvbanner(fb_homefvbanner);
							data.setFb_exitbanner(fb_exitbanner);
							data.setFb_splash_inter(fb_splash_inter);
							data.setFb_taptostartinter(fb_taptostartinter);

							data.setFb_starttwoshowinginter(fb_starttwoshowinginter);
							data.setFb_taptostarttwointer(fb_taptostarttwointer);
							data.setFb_homwshowinginter(fb_homwshowinginter);
							data.setFb_foldershowinginter(fb_foldershowinginter);

							data.setmoreapps(moreapps);
							data.setprivacypolicy(privacypolicy);

							// Only the first entry's ids are copied into BellefenConst and
							// ADMOB_FETCH_IDS is set to true; later entries are kept only in the
							// list.
							if (i == 0) {
								BellefenConst.ADMOB_INTER_AD = admob_interid;
								BellefenConst.ADMOB_BANNER_AD = admob_bannerid;
								BellefenConst.ADMOB_NATIVE_AD = admob_nativeid;
								BellefenConst.ADMOB_APP_ID = admob_appid;

								BellefenConst.MOREAPPS = moreapps;
								BellefenConst.PRIVACY_POLICY = privacypolicy;

								BellefenConst.ADMOB_FETCH_IDS = true;
							}
							xnsvideo_data.add(data);
						}
						// A failed request or an unreadable reply gives onStartAdError instead,
						// through onFailure.
						if (startAdListener != null) {
							startAdListener.onStartAdLoaded();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Routes a parse error to the JSON onFailure, so the listener sees it as
					// onStartAdError, the same as a network failure.
					onFailure(statusCode, headers, e, (JSONObject) null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				if (startAdListener != null) {
					startAdListener.onStartAdError();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Handles replies that are not JSON by forwarding them to the same error path.
				onFailure(statusCode, headers, throwable, (JSONObject) null);
			}
		});
	}

	/**
	 * Each call sends a new request; the callbacks read the field when the reply arrives, so the
	 * listener set last gets the result.
	 */
	public void setStartAdListener(StartAdListener startAdListener) {
		this.startAdListener = startAdListener;
		getdata_Snaptube();
	}

	private StartAdListener startAdListener;

	/**
	 * onStartAdLoaded runs only after the whole data array has been read without error.
	 */
	public interface StartAdListener {
		void onStartAdLoaded();

		void onStartAdError();
	}
}
