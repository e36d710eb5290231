package bellefen.videoplayer.altrahddplayer.adapter;

import android.content.Context;
import android.database.Cursor;

/**
 * Binds favourite rows to the row layout. The rows of the playlist shown (folder) are already
 * chosen by the query, so binding needs nothing more of it.
 */
public class FavoriteAdapter extends VideoAdapter {

    public FavoriteAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String folder) {
        super(context, layout, c, from, to);
    }
}
