package bellefen.videoplayer.altrahddplayer.adapter;

import bellefen.videoplayer.altrahddplayer.dragsortlist.DragSortListView;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Shows favourite rows in the order the user drags them to; the cursor itself is left as it is.
 */
public class DragListAdapter extends SimpleCursorAdapter implements DragSortListView.DropListener {

    /**
     * The cursor position of each row, in the order shown.
     */
    private final ArrayList<Integer> mOrder = new ArrayList<>();

    public DragListAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        for (int i = 0; i < c.getCount(); i++) {
            mOrder.add(i);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(mOrder.get(position), convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(mOrder.get(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(mOrder.get(position));
    }

    @Override
    public void drop(int from, int to) {
        mOrder.add(to, mOrder.remove(from));
        notifyDataSetChanged();
    }

    /**
     * The rows' track ids in the order shown.
     */
    public LinkedList<String> getDragModel() {
        LinkedList<String> trackIds = new LinkedList<>();
        Cursor cursor = getCursor();
        int column = cursor.getColumnIndex("track_id");
        for (int position : mOrder) {
            cursor.moveToPosition(position);
            trackIds.add(cursor.getString(column));
        }
        return trackIds;
    }
}
