/*
 * Base for the media-store video pages. A long press on a row of grid reads that row's id, title
 * and date added, then opens MakePlaylistActivity for a result. When that activity returns OK, the
 * video is stored in the chosen playlist through MySql and added to MyApp's favourite map. The
 * pending fields hold the row across that round trip.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.MakePlaylistActivity;
import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.db.MySql;
import bellefen.videoplayer.altrahddplayer.model.Track;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.text.DateFormat;
import java.util.Date;

/**
 * A list of media-store videos; a long press on a row adds that video to a playlist.
 */
public abstract class BaseMedia extends DBFragment {

    private static final int REQUEST_PLAYLIST = 1;

    protected AbsListView grid;
    private Track mPendingTrack;
    private String mPendingDate;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // grid must be set by the subclass before this runs, as it is dereferenced here.
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                Cursor c = (Cursor) parent.getItemAtPosition(position);
                mPendingTrack = new Track(c.getString(c.getColumnIndex(MediaStore.Video.Media._ID)),
                        c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)), "video");
                long dateAdded = c.getLong(c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                // DATE_ADDED is in seconds and Date wants milliseconds, so 60 becomes 60000. The
                // text uses the default locale's date format.
                mPendingDate = DateFormat.getDateInstance().format(new Date(dateAdded * 1000));
                startActivityForResult(new Intent(getActivity(), MakePlaylistActivity.class), REQUEST_PLAYLIST);
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PLAYLIST && resultCode == Activity.RESULT_OK) {
            // The playlist name comes back in the EXTRA_ALBUM_TITLE extra.
            MySql.addToPlaylist(getActivity(), mPendingTrack, mPendingDate, data.getStringExtra("EXTRA_ALBUM_TITLE"));
            MyApp.getInstance().addToFavoriteMap(mPendingTrack);
        }
    }
}
