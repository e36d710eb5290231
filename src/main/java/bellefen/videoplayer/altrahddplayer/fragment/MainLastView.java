/*
 * Lists recently viewed videos. getCursorLoader reads track ids from the app's last-view table,
 * joins them into an IN clause, and returns a CursorLoader over MediaStore video entries with
 * those ids. initList starts a VideoAdapter with no cursor and restarts the loader with this
 * fragment as its callbacks. A row click plays the clicked video.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.adapter.VideoAdapter;
import bellefen.videoplayer.altrahddplayer.db.MyProvider;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

public class MainLastView extends DBFragment {

    /**
     * The id comes from the hash of a fixed string, so it is the same on every run.
     */
    protected static int LOADER_ID = "MainLastView".hashCode();

    protected AbsListView grid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), container, false);
        grid = v.findViewById(R.id.grid);
        initList();
        return v;
    }

    protected void initList() {
        String[] from = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        // The adapter starts with a null cursor because the rows arrive only after the loader
        // finishes.
        adapter = new VideoAdapter(getActivity(), R.layout.row_video, null, from, to);
        grid.setAdapter(adapter);
        // restartLoader discards any previous loader with this id, so the last-view table is read
        // again each time the view is created.
        getActivity().getLoaderManager().restartLoader(getLoaderId(), null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), cursor, position, false);
            }
        });
    }

    protected int getLoaderId() {
        // The same id each time, so each restartLoader replaces the previous view's loader.
        return LOADER_ID;
    }


    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        // Collect the ids of recently viewed videos into a comma-separated list for the MediaStore query
        StringBuilder builder = new StringBuilder();
        // The ids are collected newest first, but the MediaStore query below has no sort order, so
        // the rows arrive in MediaStore's default order, not in viewing order.
        final String SORT_ORDER = "date_added DESC";
        final Cursor c = getActivity().getContentResolver().query(MyProvider.LAST_VIEW_URI, null, null, null, SORT_ORDER);
        if (c != null && c.moveToFirst()) {
            do {
                builder.append(c.getString(c.getColumnIndex("track_id")));
                // A comma is added after every id except the last. Example: ids 12 and 7 produce
                // "12,7", and the clause becomes "_id IN (12,7)".
                if (!c.isLast()) {
                    builder.append(",");
                }
            } while (c.moveToNext());
        }
        if (c != null) {
            c.close();
        }
        final String WHERE = "_id IN (" + builder.toString() + ")";
        // Queries the video table on external storage, returning every column for the selected
        // ids.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, WHERE, null, null);
    }

}
