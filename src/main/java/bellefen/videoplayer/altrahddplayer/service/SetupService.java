/*
 * Started service that rebuilds MyApp's favourite map from the track_id and track_type columns of
 * the favorite table, then stops itself.
 */
package bellefen.videoplayer.altrahddplayer.service;

import bellefen.videoplayer.altrahddplayer.app.MyApp;
import bellefen.videoplayer.altrahddplayer.db.MyProvider;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;

/**
 * Loads the saved favourites into MyApp's favourite map, then stops.
 */
public class SetupService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyApp app = MyApp.getInstance();
        // Cleared first so that ids no longer in the table do not stay in the map after a reload.
        app.clearFavoriteMap();
        Cursor cursor = getContentResolver().query(MyProvider.FAVORITE_URI,
                new String[]{"track_id", "track_type"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                app.addToFavoriteMap(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        // stopSelf(startId) stops the service only if no later start has come in. START_NOT_STICKY
        // means the system does not restart it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
