package app.cake.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import app.cake.model.TextSettings;

/**
 * Tracks which text clipart in items shows its editing handles. textSettings is kept alongside but is
 * not read here.
 */
public class TextItemSelector {

    /**
     * Index into items. It defaults to 0, so the first item counts as selected until
     * clearSelection runs. Any value outside 0..size-1 leaves every item unselected.
     */
    public int selectedIndex;

   public ArrayList<TextClipartView> items = new ArrayList<>();
   public ArrayList<TextSettings> textSettings = new ArrayList<>();


 public   TextItemSelector(Context context, FragmentManager childFragmentManager) {


    }


    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The view must be laid out
     * first, because a zero width or height makes createBitmap throw IllegalArgumentException.
     * When there is no background drawable, transparent areas come out white.
     */
    public static Bitmap captureView(View view) {
        // Create a bitmap with the same size as the view
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Draw the view's background drawable, if it has one
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // If no background drawable, fill with white as a fallback
            canvas.drawColor(android.graphics.Color.WHITE);
        }

        // Render the view's content over the background
        view.draw(canvas);

        // Return the bitmap
        return bitmap;
    }

    /**
     * -1 matches no index, so the pass below puts every item into its unselected state.
     */
    public void clearSelection() {
        selectedIndex = -1;
        updateSelection();
    }

    /**
     * Walks all items. The selected one gets visible, focusable handles and the dashed border, and
     * the rest lose both. The size seek bar is non-focusable in both branches.
     */
    public final void updateSelection() {

        for (int i = 0; i < items.size(); i++) {
            if (selectedIndex == i) {
                TextClipartView textClipartView = items.get(i);


                // Set selection states

                textClipartView.scaleButton.setFocusable(true);
                textClipartView.rotateButton.setFocusable(true);
                textClipartView.deleteButton.setFocusable(true);
                textClipartView.editButton.setFocusable(true);
                textClipartView.textSizeSeekBar.setFocusable(false);



                // Set visibility
                textClipartView.deleteButton.setVisibility(View.VISIBLE);//img
                textClipartView.sizeLabel.setVisibility(View.VISIBLE);//text indicator
                textClipartView.editButton.setVisibility(View.VISIBLE);//editbtn
                textClipartView.rotateButton.setVisibility(View.VISIBLE);//rotatebtn
                textClipartView.scaleButton.setVisibility(View.VISIBLE);//scale btn
                textClipartView.textSizeSeekBar.setVisibility(View.VISIBLE);//textseekbar
                textClipartView.mainLayout.setBackground(textClipartView.getResources().getDrawable(R.drawable.bg_dashed_transparent));

            }else {

                TextClipartView textClipartView = items.get(i);

                // Set visibility
                textClipartView.deleteButton.setVisibility(View.INVISIBLE);
                textClipartView.sizeLabel.setVisibility(View.INVISIBLE);
                textClipartView.editButton.setVisibility(View.INVISIBLE);
                textClipartView.rotateButton.setVisibility(View.INVISIBLE);
                textClipartView.scaleButton.setVisibility(View.INVISIBLE);

                textClipartView.scaleButton.setFocusable(false);
                textClipartView.editButton.setFocusable(false);
                textClipartView.rotateButton.setFocusable(false);
                textClipartView.deleteButton.setFocusable(false);
                textClipartView.textSizeSeekBar.setFocusable(false);


                textClipartView.textSizeSeekBar.setVisibility(View.INVISIBLE);
                textClipartView.mainLayout.setBackground(null);


            }
        }

    }


}
