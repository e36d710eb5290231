/*
 * Lists device videos from MediaStore, filtered to one exact bucket display name, or all videos
 * when the category id equals the localized "all" string.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.R;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class MediaByCategory  extends VideoMedia {

    private String mCategoryId;
    private String mAllString;

    public static MediaByCategory newInstance(String categoryId) {
        Bundle b = new Bundle();
        b.putString("EXTRA_ID", categoryId);
        MediaByCategory f = new MediaByCategory();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must hold EXTRA_ID as newInstance sets it; a fragment created without
        // arguments fails here.
        mCategoryId = getArguments().getString("EXTRA_ID");
        mAllString = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String selection = null;
        String[] selectionArgs = null;


        // The unfiltered case depends on the caller passing exactly the R.string.all text. Any
        // other value is bound as a parameter and matched exactly against BUCKET_DISPLAY_NAME.
        if (!mAllString.equals(mCategoryId)) {
            selectionArgs = new String[] {mCategoryId};
            selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
        }

        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null);
    }

}
