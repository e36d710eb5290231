package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.BaseActivity;
import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.VideoPlayerActivity;
import bellefen.videoplayer.altrahddplayer.db.MySql;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * A page of the main screen: it swaps pages and plays the videos of its lists.
 */
public class BaseFragment extends Fragment {

    /**
     * Replaces the page in the activity's R.id.container; null is ignored.
     */
    protected void changePage(Fragment page) {
        if (page != null) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
        }
    }

    /**
     * Puts the sub page into this page's R.id.mainLayout, under its spinner.
     */
    protected void changeSubPage(Fragment page) {
        getChildFragmentManager().beginTransaction().replace(R.id.mainLayout, page).commit();
    }

    /**
     * Plays the media-store row at position, with the rest of the list after it.
     */
    protected void playVideos(Activity activity, Cursor cursor, int position, boolean isRecordLastView) {
        play(activity, cursor, "_id", position, isRecordLastView);
    }

    /**
     * Plays the favourite row at position; its track_id is the media-store id.
     */
    protected void playVideosDB(Activity activity, Cursor cursor, int position, boolean isRecordLastView) {
        play(activity, cursor, "track_id", position, isRecordLastView);
    }

    private static void play(Activity activity, Cursor cursor, String idColumn, int position, boolean isRecordLastView) {
        ArrayList<String> trackIds = new ArrayList<>();
        int column = cursor.getColumnIndex(idColumn);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            trackIds.add(cursor.getString(column));
        }
        cursor.moveToPosition(position);
        String trackId = trackIds.get(position);
        if (isRecordLastView) {
            MySql.addLastView(activity, trackId);
        }
        if (BaseActivity.isBuiltInVideoViewer) {
            Intent intent = new Intent(activity, VideoPlayerActivity.class);
            intent.putStringArrayListExtra(VideoPlayerActivity.EXTRA_TRACK_IDS, trackIds);
            intent.putExtra(VideoPlayerActivity.EXTRA_POSITION, position);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(VideoPlayerActivity.getVideoUri(trackId), "video/*");
            activity.startActivity(intent);
        }
    }
}
