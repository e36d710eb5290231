/*
 * Shows the preferences from R.xml.settings in a fragment and copies each change into
 * BaseActivity's static fields as it happens. The video viewer and switch-to-next options take
 * effect at once. Changing the layout, or setting sleep or portrait mode to a new value, sets a
 * static flag that makes onDestroy restart the app. The share and rate entries open a chooser or a
 * store page built from the package name.
 */
package bellefen.videoplayer.altrahddplayer.app;

import bellefen.videoplayer.altrahddplayer.BaseActivity;
import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

public class SettingsActivity extends PreferenceActivity {

	/**
	 * Static so the fragment's listeners can set it and onDestroy can read it; the listeners only
	 * ever set it to true.
	 */
	private static boolean isRestartApp;

	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(Bundle savedInstanceState) {
		// The action bar is styled before super.onCreate. Everything sits in one catch, so a
		// failure at any step skips the remaining steps and the screen still opens.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			try {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setDisplayShowTitleEnabled(true);
				// The title view is looked up by the framework's id name. If there is none,
				// getIdentifier gives 0, findViewById gives null, and setTextColor throws into the
				// catch after the background has already been set.
				int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
				TextView titleView = findViewById(titleId);
				actionBar.setBackgroundDrawable(new ColorDrawable(0XFFF2F2F2));
				titleView.setTextColor(Color.BLACK);
			} catch (Exception e) {
			}
		}
		super.onCreate(savedInstanceState);
		// Places the settings fragment in the activity's content area.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Layout, sleep mode and portrait mode are read when the app starts, so their changes only
		// apply after a restart. A rotation recreates this screen and restarts nothing.
		if (isRestartApp && !isChangingConfigurations())
			MyUtils.restartApplication(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow enabled in onCreate just closes the screen, which leads to onDestroy and
		// the restart check.
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@SuppressWarnings("deprecation")
	public static class SettingsFragment extends PreferenceFragment {
		
		protected static final String TAG = "MySettings";

		@Override
		public void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.settings);
			
			
			//LAYOUT
			final String[] entries_layout = getResources().getStringArray(R.array.entries_layout);
			final ListPreference layout = (ListPreference) findPreference("layout");
			// The stored value is a string index into entries_layout; for example "1" shows the
			// second entry as the summary.
			layout.setSummary(entries_layout[Integer.valueOf(layout.getValue())]);
			layout.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer i = Integer.valueOf(newValue.toString());
					// Unlike sleep and portrait mode, the flag is set without comparing against
					// the current layout.
					isRestartApp = true;
					BaseActivity.sLayout = i;
					layout.setSummary(entries_layout[i]);
					// Returning true lets the preference save the new value.
					return true;
				}
			});

			//CheckBoxPreference
			CheckBoxPreference sleepModePref = (CheckBoxPreference) findPreference("sleep_mode_off");
			sleepModePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean value = (Boolean) newValue;
					// Example: sleep mode is false and the box is ticked, so the values differ and
					// a restart is flagged; the flag stays set even if the box is unticked again
					// before leaving.
					if (BaseActivity.isSleepMode != value)
						isRestartApp = true;
					BaseActivity.isSleepMode = value;
					return true;
				}
			});
			CheckBoxPreference switchToNextPref = (CheckBoxPreference) findPreference("switch_to_next_video");
			switchToNextPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Only the static field is updated; this option never flags a restart.
					BaseActivity.isSwitchNextVideo = (Boolean) newValue;
					return true;
				}
			});
			CheckBoxPreference portraitModePref = (CheckBoxPreference) findPreference("portrait_mode_off");
			portraitModePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					boolean value = (Boolean) newValue;
					if (BaseActivity.isPortraitMode != value)
						isRestartApp = true;
					BaseActivity.isPortraitMode = value;
					return true;
				}
			});
			
			//VIDEO VIEWER
			CheckBoxPreference videoViewerPref = (CheckBoxPreference) findPreference("main_video_viewer");
			videoViewerPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					BaseActivity.isBuiltInVideoViewer = (Boolean) newValue;
					return true;
				}
			});
			final CharSequence viewer = getString(R.string.settings_video_viewer_summary);
			Spannable sb = new SpannableString(viewer);
			// A span from 0 to the full length colors the whole summary white.
			sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, sb.length(), 0);
			videoViewerPref.setSummary(sb);
			
			//BUTTONS
			Preference sharePref = findPreference("share_app");
			sharePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_share_app_summary));
					// The shared text is a store link whose id is this app's package name.
					intent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=" + getActivity().getPackageName());
					
					SettingsFragment.this.startActivity(
							Intent.createChooser(intent, SettingsFragment.this.getString(R.string.settings_share_app))
							);
					// Returning false reports the click as not handled, so the framework's default
					// click handling still runs.
					return false;
				}
			});
			Preference ratePref = findPreference("rate_app");
			ratePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// If no installed app can open this link, startActivity throws
					// ActivityNotFoundException.
					String uri = "https://market.android.com/details?id=" + getActivity().getPackageName();
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
					
			        SettingsFragment.this.startActivity(goToMarket);
					return false;
				}
			});
			
		}
	}
}
