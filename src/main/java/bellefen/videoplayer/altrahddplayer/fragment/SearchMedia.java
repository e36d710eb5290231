/*
 * Shows device videos whose title contains a query string. It reuses the VideoMedia grid and its
 * click-to-play behaviour, but restarts the loader under its own id. newInstance stores the query
 * in the arguments, onCreate reads it, and onCreateView builds the grid; the loader manager then
 * calls getCursorLoader, which builds a LIKE filter.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.adapter.VideoAdapter;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class SearchMedia extends VideoMedia{

    /**
     * Hides VideoMedia.LOADER_ID rather than overriding it. The initList here uses this id, so
     * search results and the plain list run as separate loaders in the activity's loader manager.
     */
    protected static int LOADER_ID = "SearchMedia".hashCode();
    private String mQuery;
    private int mOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        this.grid = view.findViewById(R.id.grid);
        initList();
        return view;
    }

    public static SearchMedia newInstance(String query) {
        Bundle b = new Bundle();
        b.putString("EXTRA_QUERY", query);
        SearchMedia f = new SearchMedia();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without newInstance has no arguments, so mQuery stays null and every
        // video is listed.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mQuery = bundle.getString("EXTRA_QUERY");
        }
    }

    @Override
    protected void initList() {
        String[] from = new String[]{MediaStore.Video.Media.TITLE};
        int[] to = new int[]{R.id.title};
        this.adapter = new VideoAdapter(this.getActivity(), R.layout.row_video, null, from, to);
        grid.setAdapter(adapter);
        // restartLoader drops any earlier results under this id, so each search page runs a fresh
        // query.
        getActivity().getLoaderManager().restartLoader(LOADER_ID, null, this);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                playVideos(getActivity(), c, position, true);
            }
        });
    }

    @Override
    protected Loader<Cursor> getCursorLoader(int id, Bundle args) {
        String selection = null;
        String[] selectionArgs = null;

        if (!TextUtils.isEmpty(mQuery)) {
            // The query is wrapped in % wildcards and bound as an argument; for example "cat"
            // becomes title like '%cat%'.
            selectionArgs = new String[] {"%" + mQuery + "%"};
            selection = MediaStore.Video.Media.TITLE + " like ?";
        }


        // Logs the raw query and the selection; a null value is printed as the text "null".
        Log.i("getCursorLoader", mQuery + "");
        Log.i("getCursorLoader", selection + "");

        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null);
    }

}
