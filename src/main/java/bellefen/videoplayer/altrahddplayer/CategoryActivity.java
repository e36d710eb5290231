/*
 * Screen listing the media of one category. It reads the Track passed as EXTRA_TRACK, shows its
 * name as the title and places a MediaByCategory fragment for that track's ID. Tapping the title
 * image closes it.
 */
package bellefen.videoplayer.altrahddplayer;

import bellefen.videoplayer.altrahddplayer.fragment.MediaByCategory;
import bellefen.videoplayer.altrahddplayer.model.Track;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mTitleImage;
    private Track mTrack;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_window);
        mIntent = getIntent();
        // The extra must be present: with no track, getParcelableExtra returns null and the
        // getName call below throws.
        mTrack = mIntent.getParcelableExtra("EXTRA_TRACK");
        mTitle = findViewById(R.id.title);
        mTitleImage = findViewById(R.id.titleImage);
        mTitleImage.setOnClickListener(this);
        mTitle.setText(mTrack.getName());
        changePage(MediaByCategory.newInstance(mTrack.getId()));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleImage:
                finish();
                break;
        }
    }
    /**
     * Overridden because this layout hosts fragments in R.id.main instead of the base class's
     * R.id.container.
     */
    @Override
    protected void changePage(Fragment page) {
        if (page != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main, page).commit();
        }
    }
}
