package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.BaseActivity;
import bellefen.videoplayer.altrahddplayer.R;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CursorAdapter;

/**
 * A page that lists the cursor of the loader that its getCursorLoader gives.
 */
public abstract class DBFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    protected CursorAdapter adapter;

    /**
     * A list, or a grid of 2, 3 or 4 columns, by the layout setting; each has its AbsListView as
     * R.id.grid.
     */
    protected int getLayout() {
        switch (BaseActivity.sLayout) {
            case 1:
                return R.layout.fragment_grid_2;
            case 2:
                return R.layout.fragment_grid_3;
            case 3:
                return R.layout.fragment_grid_4;
            default:
                return R.layout.fragment_list;
        }
    }

    protected abstract Loader<Cursor> getCursorLoader(int id, Bundle args);

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return getCursorLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }
}
