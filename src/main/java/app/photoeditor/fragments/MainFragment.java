/*
 * Home screen fragment that inflates the main layout and wires its three buttons: the photo and
 * template buttons get a MainButtonClickListener with indices 0 and 1, and the frame button goes
 * through ClickDispatcher.
 */
package app.photoeditor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.premium.ClickDispatcher;

import com.vallerel.photooncake.photoeditor.collage.R;

public class MainFragment extends ImagePickerFragment {
    public static final int menuIndex = 0;

    /**
     * Logs a select_content analytics event that carries the given content type and the item id
     * home.
     */
    public final void logSelectContent(String contentType) {
        Bundle params = new Bundle();
        params.putString("content_type", contentType);
        params.putString("item_id", "home");

        analytics.logEvent("select_content", params);
    }

    @Override
    public void updateTitle() {
        setTitle(getString(R.string.home));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle args) {
        // The layout is inflated with a null parent, so no parent applies the root element's
        // layout attributes.
        View view = inflater.inflate(R.layout.main_photo_fragment, null);
        view.findViewById(R.id.photoButton).setOnClickListener(new MainButtonClickListener(this, MainFragment.menuIndex));
        view.findViewById(R.id.frameButton).setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.imageTemplateButton).setOnClickListener(new MainButtonClickListener(this, MainFragment.menuIndex + 1));

        return view;
    }
}
