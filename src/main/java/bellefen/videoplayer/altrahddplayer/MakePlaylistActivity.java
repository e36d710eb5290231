/*
 * Dialog-style screen that asks for a playlist name and shows the soft keyboard shortly after
 * creation. Create returns the text to the caller as EXTRA_ALBUM_TITLE with RESULT_OK. Cancel
 * finishes without setting a result, which the caller receives as RESULT_CANCELED.
 */
package bellefen.videoplayer.altrahddplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MakePlaylistActivity extends Activity {
    public static final String TAG = "CreatePlaylistActivity";
    // Our views
    private EditText mPlaylist;
    private Button mSaveButton;
    private TextView mPrompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_playlist);
        // Set after setContentView so the window spans the full width and is only as tall as its
        // content.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mPrompt = findViewById(R.id.prompt);
        mPlaylist = findViewById(R.id.playlist);
        // Delayed 200 ms so the keyboard request comes after the EditText is attached and able to
        // take input; an earlier request may be ignored.
        mPlaylist.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mPlaylist, 0);
            }
        }, 200);
        mSaveButton = findViewById(R.id.create);
        mSaveButton.setOnClickListener(mOpenClicked);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Formats create_playlist with an empty argument, so a placeholder in that string is
        // filled with nothing.
        String prompt = String.format(getString(R.string.create_playlist), "");
        mPrompt.setText(prompt);
    }

    /**
     * Returns the entered playlist title as the result, or warns when it is empty
     */
    private View.OnClickListener mOpenClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String title = mPlaylist.getText().toString();
            // Only a non-empty title is returned; no trimming is done, so a title of two spaces
            // passes while an empty one shows the empty_field toast and keeps the screen open.
            if (title != null && title.length() > 0) {
                setResult(RESULT_OK, new Intent().putExtra("EXTRA_ALBUM_TITLE", title));
                finish();
            }
            else {
                Toast.makeText(MakePlaylistActivity.this, R.string.empty_field, Toast.LENGTH_LONG).show();

            }
        }
    };

}
