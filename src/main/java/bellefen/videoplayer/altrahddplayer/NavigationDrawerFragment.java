/*
 * Drawer fragment that shows the drawer_items strings as a plain list and reports taps to its host
 * activity by list position. The host must call setup once the views exist. setup stores the
 * DrawerLayout and the fragment's container view, which closeDrawer and isDrawerOpen both need,
 * and ties an ActionBarDrawerToggle to the toolbar. A tap closes the drawer first, then calls the
 * activity's onNavigationDrawerItemSelected.
 */
package bellefen.videoplayer.altrahddplayer;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The drawer's list of pages, in the order of MainActivity's positions. A tap closes the drawer
 * and hands the position to the activity.
 */
public class NavigationDrawerFragment extends Fragment {

    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.drawer_items)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Needs setup to have run, as mDrawerLayout is set only there. The cast below
                // throws if the host activity does not implement NavigationDrawerCallbacks.
                closeDrawer();
                ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
            }
        });
        return list;
    }

    /**
     * Puts the drawer toggle on the toolbar.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar icon match whether the drawer is already open when setup runs.
        toggle.syncState();
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }
}
