/*
 * Plays media-store videos in a VideoView from a list of ids passed in the intent, starting at
 * EXTRA_POSITION, which defaults to 0. play builds the content uri from the current id and starts
 * it. onPrepared applies the saved volume to each prepared player. onCompletion advances mPosition
 * and calls play again when the inherited isSwitchNextVideo flag is set.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * The built-in player: plays a list of media-store videos from the one at EXTRA_POSITION.
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    public static final String EXTRA_TRACK_IDS = "EXTRA_TRACK_IDS";
    public static final String EXTRA_POSITION = "EXTRA_POSITION";

    private VideoView mVideoView;
    private ArrayList<String> mTrackIds;
    private int mPosition;

    /**
     * Appends the id to the external video collection uri, so id 42 gives that uri followed by
     * /42. BaseFragment uses this too for the outside-player intent.
     */
    public static Uri getVideoUri(String trackId) {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, trackId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mTrackIds = getIntent().getStringArrayListExtra(EXTRA_TRACK_IDS);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mVideoView = findViewById(R.id.video);
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);
        play();
    }

    private void play() {
        mVideoView.setVideoURI(getVideoUri(mTrackIds.get(mPosition)));
        mVideoView.start();
    }

    /**
     * Applies the saved player volume, 0 to 100.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // Dividing by 100f gives the 0.0 to 1.0 gain that MediaPlayer takes; a saved 40 gives 0.4
        // on both channels.
        float volume = MyApp.getInstance().getPlayerVolumVideo() / 100f;
        player.setVolume(volume, volume);
    }

    /**
     * Moves on to the next video only with "switch to next video" on; else playing stops here.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        // The bound check stops after the last id: with 3 ids at position 2, 3 < 3 fails and
        // nothing more plays.
        if (isSwitchNextVideo && mPosition + 1 < mTrackIds.size()) {
            mPosition++;
            play();
        }
    }
}
