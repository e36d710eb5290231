/*
 * Launch screen whose Start button opens MainActivity. When a network is connected, Start is
 * disabled and this activity registers with MyApp as its start-ad listener. The button then comes
 * back only when MyApp calls onStartAdLoaded. Offline, Start works at once and no listener is set.
 * Back opens AdViewExit instead of closing this screen.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.app.MyApp;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher. Online, the screens read the ad config, so Start waits until it has come.
 */
public class MyAdsActivvityAps extends Activity implements MyApp.StartAdListener {

    private Button mStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        mStart = findViewById(R.id.btnStart);
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyAdsActivvityAps.this, MainActivity.class));
            }
        });
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isAvailable() && network.isConnected()) {
            // Stays off until onStartAdLoaded turns it on, so a tap can't reach MainActivity
            // before the config has come.
            mStart.setEnabled(false);
            MyApp.getInstance().setStartAdListener(this);
        }
    }

    @Override
    public void onStartAdLoaded() {
        mStart.setEnabled(true);
    }

    /**
     * Without a config Start stays off, as the screens need it online.
     */
    @Override
    public void onStartAdError() {
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen itself; the exit flow runs in
        // AdViewExit.
        startActivity(new Intent(this, AdViewExit.class));
    }
}
