/*
 * Array adapter for the page spinners that puts the page's label, chosen by PageType, before the
 * closed spinner's text. The open drop-down list is left to ArrayAdapter and shows the bare
 * entries.
 */
package bellefen.videoplayer.altrahddplayer.adapter;

import bellefen.videoplayer.altrahddplayer.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner entries; the closed spinner shows its page's word before the chosen entry.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public enum PageType {
        VIDEOS(R.string.sort), FOLDERS(R.string.folder), FAVORITE(R.string.playlist);

        /**
         * A string resource id, read by getView through getContext().getString.
         */
        private final int mLabel;

        PageType(int label) {
            mLabel = label;
        }
    }

    private final PageType mPageType;

    public SpinnerAdapter(Context context, String[] entries, PageType pageType) {
        super(context, android.R.layout.simple_spinner_item, entries);
        mPageType = pageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Gives label, colon, space, entry: a FOLDERS spinner on entry Camera shows the folder
        // string followed by ": Camera".
        view.setText(getContext().getString(mPageType.mLabel) + ": " + getItem(position));
        return view;
    }
}
