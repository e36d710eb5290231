/*
 * Shows the user's favorite videos from the app's content provider, filtered by a spinner that
 * lists an all-videos entry followed by every saved playlist name. Each spinner selection
 * re-queries the favorites, installs a fresh adapter on the list or grid, records the playlist in
 * mCurrentPlaylistName and saves the index in preferences. Three toolbar icons act on that
 * playlist: rename and delete run their database work on a new thread and then send the
 * ACTION_UPDATE_MAIN_FAVORITE broadcast, which the receiver turns into a spinner rebuild.
 * Reordering saves its result and then replaces the page. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package bellefen.videoplayer.altrahddplayer.fragment;

import bellefen.videoplayer.altrahddplayer.BaseActivity;
import bellefen.videoplayer.altrahddplayer.R;
import bellefen.videoplayer.altrahddplayer.adapter.DragListAdapter;
import bellefen.videoplayer.altrahddplayer.adapter.FavoriteAdapter;
import bellefen.videoplayer.altrahddplayer.adapter.SpinnerAdapter;
import bellefen.videoplayer.altrahddplayer.db.MyProvider;
import bellefen.videoplayer.altrahddplayer.db.MySql;
import bellefen.videoplayer.altrahddplayer.dragsortlist.DragSortListView;
import bellefen.videoplayer.altrahddplayer.utils.MyUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedList;

public class MainFavorite extends BaseFragment {

    /**
     * Preference key for the saved spinner index. Each selection writes it, and a successful
     * playlist removal resets it to 0 so the rebuild opens the all-videos entry.
     */
    private static final String SPINNER_POSITION_FAVORITE = "SPINNER_POSITION_FAVORITE";

    /**
     * String.hashCode is fixed for a given string, so this id is the same on every run.
     */
    protected static int LOADER_ID = "FavoriteAll".hashCode();
    /**
     * Set by every spinner selection, to MySql.ALL_VIDEOS for entry 0 or to the chosen name
     * otherwise. The rename, remove and reorder actions read it, and the background threads read
     * it only when they run.
     */
    private String mCurrentPlaylistName;
    private ImageView mFavoriteDrag;
    private ImageView mFavoriteRename;
    private ImageView mFavoriteDelete;
    private Spinner mTypeSpinner;
    private ImageButton mDragButton;
    private AbsListView grid;
    /**
     * Replaced on every spinner selection. showDragDialog reorders the rows of whatever cursor
     * this adapter holds at that moment.
     */
    private FavoriteAdapter adapter;
    private ArrayAdapter<String> mAdapterType;

    /**
     * The action string must match the one sent by editPlaylist and removePlaylist, or the spinner
     * is never rebuilt after those changes.
     */
    private IntentFilter mBroadcastFilterUpdate = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");
    /**
     * Rebuilds the spinner after a broadcast sent by this fragment once a rename or removal
     * finishes on a background thread. The first try waits 1 s. While the fragment is not visible,
     * the runnable re-posts itself every second, so the list is rebuilt only when it is shown; it
     * stops when the fragment is destroyed.
     */
    private BroadcastReceiver mOnRequestUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible()) {
                        initSpinnerPlaylist();
                    } else {
                        mHandler.postDelayed(this, 1000);
                    }
                }
            }, 1000);
        }
    };
    /**
     * Created with no looper, so it posts to the thread that constructs the fragment. onDestroy
     * clears it, which also stops the self-re-posting rebuild runnable.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Without it the activity would keep delivering
        // broadcasts to a destroyed fragment.
        getActivity().unregisterReceiver(mOnRequestUpdate);
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and not in onCreateView, so the receiver outlives view
        // re-creation and stays active until onDestroy.
        getActivity().registerReceiver(mOnRequestUpdate, mBroadcastFilterUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid must be found before initList runs, because initList attaches the item-click
        // listener to it and the spinner selection sets its adapter.
        View view = inflater.inflate(getLayoutFavorite(), container, false);
        grid = view.findViewById(R.id.grid);
        initList(view);
        return view;
    }

    /**
     * Maps BaseActivity.sLayout to a layout resource: 0 gives the list layout, and 1, 2 and 3 give
     * fragment_favorite_grid_2, _3 and _4. The default label shares the case 0 branch, so any
     * other value, for example 7 or -1, also gets the list layout.
     */
    private int getLayoutFavorite() {
        int layout;
        switch (BaseActivity.sLayout) {
            default:
            case 0:
                layout = R.layout.fragment_favorite_list;
                break;
            case 1:
                layout = R.layout.fragment_favorite_grid_2;
                break;
            case 2:
                layout = R.layout.fragment_favorite_grid_3;
                break;
            case 3:
                layout = R.layout.fragment_favorite_grid_4;
                break;
        }
        return layout;
    }

    /**
     * One click listener serves all three icons and dispatches on the view id. The spinner is
     * built last because its selection listener changes the icons' visibility and sets the grid's
     * adapter, so both must already be assigned.
     */
    protected void initList(View view) {
        mTypeSpinner = view.findViewById(R.id.spinnerPlaylist);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.favoriteDelete:
                        removePlaylist();
                        break;
                    case R.id.favoriteRename:
                        editPlaylist();
                        break;
                    case R.id.favoriteDrag:
                        showDragDialog();
                        break;
                }
            }
        };
        mFavoriteDrag = view.findViewById(R.id.favoriteDrag);
        mFavoriteRename = view.findViewById(R.id.favoriteRename);
        mFavoriteDelete = view.findViewById(R.id.favoriteDelete);
        mFavoriteDrag.setOnClickListener(onClickListener);
        mFavoriteRename.setOnClickListener(onClickListener);
        mFavoriteDelete.setOnClickListener(onClickListener);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is the cursor moved to the clicked row. That cursor and the
                // position are handed on to playVideosDB.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playVideosDB(getActivity(), cursor, position, true);
            }
        });
        // Setting up the spinner also selects the saved entry, and that selection fills the grid.
        // Nothing else loads the favorites on first display.
        initSpinnerPlaylist();

    }

    /**
     * Rebuilds the spinner from scratch: index 0 is the all-videos label, and rows from the
     * playlist table follow in the provider's order, so index n maps to row n-1. Example:
     * playlists "Road" and "Gym" give ["All videos", "Road", "Gym"], and index 2 selects "Gym".
     * The broadcast receiver calls this again after a rename or removal.
     */
    private void initSpinnerPlaylist() {
        ArrayList<String> spinnerList = new ArrayList<>();
        String[] projection = new String[]{
                "playlist_name"
        };
        spinnerList.add(getString(R.string.all_videos));
        Cursor cursor = getActivity().getContentResolver().query(MyProvider.PLAYLIST_URI, projection, null, null, null);
        // A null cursor or an empty playlist table leaves only the all-videos entry.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String playlistName = cursor.getString(cursor.getColumnIndex("playlist_name"));
                spinnerList.add(playlistName);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // A new adapter on every rebuild is what makes renamed or removed playlists show up in the
        // spinner.
        mAdapterType = new SpinnerAdapter(getActivity(), spinnerList.toArray(new String[0]), SpinnerAdapter.PageType.FAVORITE);
        mAdapterType.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mTypeSpinner.setAdapter(mAdapterType);
        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the track_name and publishedAt columns onto the row's title and date views.
                String[] from = new String[]{"track_name", "publishedAt"};
                int[] to = new int[]{R.id.title, R.id.titlePublishedAt};
                Cursor c;
                String orderBy = null;
                String where = null;
                String[] argsWhere = null;
                String folder = "";

                String selectedSpinner = (String) parent.getItemAtPosition(position);


                if (position == 0) {
                    // Position 0 is the "all videos" entry, not a real playlist
                    mCurrentPlaylistName = MySql.ALL_VIDEOS;
                    mFavoriteRename.setVisibility(View.GONE);
                    mFavoriteDelete.setVisibility(View.GONE);
                    orderBy = "position_video";
                    folder = "";
                } else if (position != 0) {
                    folder = selectedSpinner;
                    where = "playlist_name" + " = ?";
                    argsWhere = new String[]{selectedSpinner};
                    mCurrentPlaylistName = selectedSpinner;
                    mFavoriteRename.setVisibility(View.VISIBLE);
                    mFavoriteDelete.setVisibility(View.VISIBLE);
                    // A playlist is ordered by its own position_playlist column, while the
                    // all-videos view is ordered by position_video. So the same video can sit at
                    // different places in the two views.
                    orderBy = "position_playlist";
                }

                // Every selection builds a new cursor and adapter, and closes the previous one's
                // cursor. The index is saved so the next rebuild restores the same entry.
                if (adapter != null) {
                    adapter.changeCursor(null);
                }
                // A null projection returns every column of the favorites table to the adapter.
                c = getActivity().getContentResolver().query(MyProvider.FAVORITE_URI, null, where, argsWhere, orderBy);
                adapter = new FavoriteAdapter(getActivity(), R.layout.row_video, c, from, to, folder);
                grid.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The index is saved after the adapter is installed, so a rebuild reopens the
                // entry the user last viewed.
                MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_FAVORITE, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores the saved index only if it still fits the new list. Example: index 3 was saved,
        // but a removal left 2 entries (count 2), so entry 0 is selected. The selection listener
        // then loads the matching favorites.
        int savedPositionSpinner = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_FAVORITE, 0);
        if (savedPositionSpinner < mAdapterType.getCount()) {
            mTypeSpinner.setSelection(savedPositionSpinner);
        } else {
            mTypeSpinner.setSelection(0);
        }
    }

    /**
     * Shows a dialog prefilled with the current playlist name. On OK the input is trimmed and then
     * checked: the same name only shows a toast, and an empty name shows a different toast. Any
     * other name is renamed on a new thread, which then broadcasts so the spinner is rebuilt with
     * the new name. The rename icon is hidden for the all-videos entry, so this normally runs only
     * for real playlists.
     */
    private void editPlaylist() {
        final Activity ctx = getActivity();
        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_video, null);

        final EditText input = dialogView.findViewById(R.id.titleEdit);
        input.setText(mCurrentPlaylistName);
        // Puts the text cursor at the end of the prefilled name, ready for appending.
        input.setSelection(mCurrentPlaylistName.length());

        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.dialog_edit_playlist);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String title = input.getText().toString().trim();
                // Equality is checked before emptiness, so a name made only of spaces reaches the
                // empty-name toast rather than the rename.
                if (title.equals(mCurrentPlaylistName)) {
                    Toast.makeText(ctx, R.string.msg_nothing_update, Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(title)) {
                    Toast.makeText(ctx, R.string.msg_cannot_edit_empty_filed, Toast.LENGTH_LONG).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread with the activity as context.
                            // mCurrentPlaylistName is read when the thread runs, not when OK is
                            // pressed.
                            MySql.renamePlaylist(ctx, mCurrentPlaylistName, title);
                            ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                        }
                    }).start();
                }
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.show();
        // AlertDialog.getButton returns null until the dialog has been shown, so the buttons can
        // only be recolored after show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }

    /**
     * Does nothing when no playlist name is set. Otherwise the dialog's checkbox decides between
     * MySql.removePlaylist and MySql.removePlaylistWithoutElements, and either runs on a new
     * thread. Only a true result resets the saved spinner index to 0 and broadcasts the update. A
     * false result changes nothing on screen and shows no message.
     */
    private void removePlaylist() {
        if (TextUtils.isEmpty(mCurrentPlaylistName)) {
            return;
        }

        final Activity ctx = getActivity();
        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_remove_playlist, null);

        final CheckBox checkbox = dialogView.findViewById(R.id.checkboxIsRemoveItems);

        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(getString(R.string.dialog_delete_playlist_body) + " " + mCurrentPlaylistName + " ?");
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("checkbox.isChecked()", "" + checkbox.isChecked());
                if (checkbox.isChecked()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The application context is passed for the database work, since this
                            // thread may still be running after the dialog and page are gone.
                            if (MySql.removePlaylist(ctx.getApplicationContext(), mCurrentPlaylistName)) {
                                // The reset comes before the broadcast, so the rebuilt spinner
                                // lands on all videos instead of an index that has shifted or no
                                // longer exists.
                                MyUtils.putPrefInt(ctx, SPINNER_POSITION_FAVORITE, 0);
                                ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                            }
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (MySql.removePlaylistWithoutElements(ctx.getApplicationContext(), mCurrentPlaylistName)) {
                                MyUtils.putPrefInt(ctx, SPINNER_POSITION_FAVORITE, 0);
                                ctx.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                            }
                        }
                    }).start();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
    }

    /**
     * Opens a drag-to-reorder dialog over the cursor currently held by the page adapter. It does
     * nothing if there is no adapter or no cursor. The local adapter and grid hide the fields of
     * the same name. On OK, the order from getDragModel is written for mCurrentPlaylistName on the
     * calling thread, and then the page is replaced.
     */
    private void showDragDialog() {
        final Activity ctx = getActivity();
        if (adapter != null) {
            Cursor c = adapter.getCursor();
            if (c != null) {
                View dragView = LayoutInflater.from(ctx).inflate(R.layout.fragment_list_drag, null);

                String[] from = new String[]{"track_name"};
                int[] to = new int[]{R.id.title};
                // Built over the same cursor object the page adapter holds, with track_name bound
                // to the title view.
                final DragListAdapter adapter = new DragListAdapter(ctx, R.layout.row_video_drag, c, from, to, 0);
                DragSortListView grid = dragView.findViewById(R.id.grid);
                grid.setAdapter(adapter);

                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LinkedList<String> listNewPosition = adapter.getDragModel();
                        MySql.setNewPosition(ctx, listNewPosition, mCurrentPlaylistName);
                        // A fresh MainFavorite reloads the favorites in their new order. Its
                        // spinner reopens the saved index, so the user stays on the same playlist.
                        changePage(new MainFavorite());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setView(dragView);
                dialog.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.WHITE);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
            }
        }
    }
}
