/*
 * Shows a toolbar titled by the "name" extra and, on first creation only, puts one start fragment
 * into frame_container. It also keeps frameColor, which callers read through getSelection and
 * replace through onItemChanged. A share flag is written to the saved state and read back on
 * recreation, and onResume clears it.
 */
package app.collage.save;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallerel.photooncake.photoeditor.collage.R;

import app.editor.listener.ActivityCallback;
import app.editor.listener.MenuCallback;
import app.photoeditor.fragments.ImagePickerFragment;
import app.photoeditor.fragments.MainFragment;
import app.photoeditor.fragments.PhotoCollageFragment;
import app.photoeditor.fragments.SelectFrameFragment;

/**
 * Hosts one fragment in frame_container: a PhotoCollageFragment or a SelectFrameFragment, chosen
 * by the "methodType" extra.
 * methodType 0 shows the collage home, MainFragment.
 */
public class PhotoCollageActivity extends BaseActivity implements ActivityCallback, MenuCallback {
    /**
     * Returned by getSelection until onItemChanged first stores a position in its place.
     */
    public int frameColor = 0xFF00ff00;
    public boolean shareClicked = false;

    @Override
    public void onBackPressed() {
        ImagePickerFragment fr = (ImagePickerFragment) getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The three start fragments let the default back handling run, which can finish the
        // activity; any other fragment in the container is popped off the back stack instead.
        if (fr instanceof PhotoCollageFragment || fr instanceof SelectFrameFragment || fr instanceof MainFragment) {
            super.onBackPressed();
        } else {
            // pop the fragment back stack
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photocollage);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        if (getIntent().getStringExtra("name") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        }
        // Only on first creation: after recreation the fragment manager restores the fragment
        // already in frame_container, so replacing it here would throw that restored one away.
        if (savedInstanceState == null) {
            ImagePickerFragment fragment;
            // A missing extra defaults to 1, which gives PhotoCollageFragment; 0 gives
            // MainFragment and any other value, such as 2, gives SelectFrameFragment.
            int methodType = getIntent().getIntExtra("methodType", 1);
            if (methodType == 1) {
                fragment = new PhotoCollageFragment();
            } else if (methodType == 0) {
                fragment = new MainFragment();
            } else {
                fragment = new SelectFrameFragment();
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_container, fragment);
            ft.commit();
        } else {
            shareClicked = savedInstanceState.getBoolean("mClickedShareButton", false);
        }
    }

    @Override
    public int getSelection() {
        return frameColor;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always leaves the flag false, so a true value restored in onCreate lasts only
        // until the activity comes back to the front.
        if (shareClicked) {
            shareClicked = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean("mClickedShareButton", shareClicked);
    }

    @Override
    public void onItemChanged(int position) {
        frameColor = position;
    }
}
