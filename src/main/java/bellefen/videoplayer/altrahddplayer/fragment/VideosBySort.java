/*
 * Lists every external video, ordered by the sort index chosen in the MainVideos spinner. The
 * index travels through the fragment arguments, and getCursorLoader turns it into a MediaStore
 * ORDER BY clause with no row filter.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class VideosBySort extends VideoMedia{

    private int mSortPosition;

    public static VideosBySort newInstance(int position) {
        Bundle b = new Bundle();
        b.putInt("EXTRA_ID", position);
        VideosBySort f = new VideosBySort();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to 0, title ascending, when the bundle lacks EXTRA_ID.
        mSortPosition = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String sortBy = null;
        // Indices come in pairs per column: 0-1 title, 2-3 date added with newest first at 2, 4-5
        // duration, and 6-7 size. Any other index, for example 8, leaves sortBy null, so the
        // provider's default order applies.
        switch (mSortPosition) {
            case 0:
                sortBy = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1:
                sortBy = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2:
                sortBy = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3:
                sortBy = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4:
                sortBy = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5:
                sortBy = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6:
                sortBy = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7:
                sortBy = MediaStore.Video.Media.SIZE + " DESC";
                break;
            default:
                sortBy = null;
                break;
        }

        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, sortBy);
    }

}
