/*
 * Base video list page. It inflates the layout from getLayout, fills a grid with MediaStore video
 * rows through a VideoAdapter, and plays the item that is tapped. The adapter starts with no
 * cursor. restartLoader makes the loader manager call getCursorLoader, which subclasses override
 * to filter or sort, with this fragment passed as the loader callbacks.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.adapter.VideoAdapter;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class VideoMedia  extends BaseMedia{

    protected static int LOADER_ID = "VideoMedia".hashCode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        this.grid = view.findViewById(R.id.grid);
        initList();
        return view;
    }

    protected void initList() {
        String[] from = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        // Only the title column is bound, to R.id.title; the cursor stays null until the loader
        // delivers rows.
        this.adapter = new VideoAdapter(this.getActivity(), R.layout.row_video, null, from, to);
        grid.setAdapter(adapter);
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The grid item is the cursor moved to the tapped row; the cursor and the position
                // are handed to playVideos.
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), c, position, true);
            }
        });
    }


    /**
     * Returns the shared static id, so every initList call restarts the same loader and replaces
     * the previous page's loader instead of adding a new one.
     */
    private int getLoaderId() {
        return LOADER_ID;
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // Null projection, selection and sort return every column of every external video in the
        // provider's default order.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
    }
}
