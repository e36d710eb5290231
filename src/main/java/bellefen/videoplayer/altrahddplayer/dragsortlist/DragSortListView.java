package bellefen.videoplayer.altrahddplayer.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows are moved by touch: the row under the finger when it goes down moves to the
 * row where it is lifted, and the adapter, a DropListener, is told of each move.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private int mDragFrom = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int position = pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragFrom = position;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragFrom != INVALID_POSITION && position != INVALID_POSITION && position != mDragFrom
                        && getAdapter() instanceof DropListener) {
                    ((DropListener) getAdapter()).drop(mDragFrom, position);
                }
                mDragFrom = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragFrom = INVALID_POSITION;
                break;
        }
        // A drag moves a row, so the list does not scroll under the finger.
        return true;
    }
}
