/*
 * Shows a color picker screen and returns the final color to the host activity when Done is
 * tapped. The ColorChooserView reports each pick through onColorChosen, which pushes the color
 * into the alpha selector and a preview swatch. The Done handler reads the color back from the
 * alpha selector, hands it to the activity's MenuCallback, and pops this fragment off the back
 * stack. When the view is torn down, the chooser's bitmaps are recycled.
 */
package app.photoeditor.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerel.photooncake.collage_lib_editor.ui.custom.AlphaColorSelectorView;
import com.vallerel.photooncake.collage_lib_editor.ui.custom.ColorChooserView;
import com.vallerel.photooncake.photoeditor.collage.R;

import app.editor.listener.AlphaColorListener;
import app.editor.listener.ColorChooserListener;
import app.editor.listener.MenuCallback;

public class ColorChooserFragment extends ImagePickerFragment implements AlphaColorListener, ColorChooserListener {

    public View colorView;
    public TextView colorTextView;
    public AlphaColorSelectorView alphaColorSelector;
    public ColorChooserView colorChooser;
    public MenuCallback colorListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // colorListener stays null when the activity is not a MenuCallback, and Done then only
        // pops the fragment.
        if (activity instanceof MenuCallback) {
            this.colorListener = (MenuCallback) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, and the Done item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_choose_color_done, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle(getString(R.string.select_color));
        View view = inflater.inflate(R.layout.choose_color_fragment, container, false);
        colorView = view.findViewById(R.id.colorView);
        colorTextView = (TextView) view.findViewById(R.id.colorTextView);
        alphaColorSelector = (AlphaColorSelectorView) view.findViewById(R.id.alphaColorView);
        // Both custom views report back into this fragment, which is why it implements their
        // listener interfaces.
        alphaColorSelector.setListener(this);
        colorChooser = (ColorChooserView) view.findViewById(R.id.colorChooserView);
        colorChooser.setListener(this);
        return view;
    }


    @Override
    public void onColorChosen(int color) {
        // The alpha selector keeps the latest pick so that Done can read it back. The swatch only
        // previews the color.
        alphaColorSelector.setColor(color);
        colorView.setBackgroundColor(color);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // release the chooser's bitmaps before the view goes away
        ColorChooserView colorChooser = this.colorChooser;
        Bitmap cachedBitmap = colorChooser.bitmap;
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            // The field is cleared after recycling so a later teardown never recycles or draws
            // this bitmap again.
            colorChooser.bitmap.recycle();
            colorChooser.bitmap = null;
        }
        Drawable drawable = colorChooser.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
            // The image is detached from the view before its bitmap is recycled, so the view has
            // no recycled bitmap left to draw.
            colorChooser.setImageBitmap(null);
            if (drawableBitmap != null && !drawableBitmap.isRecycled()) {
                drawableBitmap.recycle();
            }
        }
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // The delivered value comes from the alpha selector rather than from the last
            // onColorChosen call.
            if (this.colorListener != null)
                this.colorListener.onItemChanged(this.alphaColorSelector.getSelectedColor());
            // The screen closes whether or not a listener received the color.
            getParentFragmentManager().popBackStack();
            return true;
        }
        // Returning false leaves any other menu item to the activity or to other fragments.
        return false;
    }

}
