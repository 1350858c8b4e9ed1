/*
 * Tests the text-on-cake editor: adding and styling text layers, placing stickers, resizing turned
 * layers, swapping the cake and saving. open() starts it on a bundled cake picture. addText()
 * drives the text dialog from the text button through colour and font to done and returns the new
 * layer, so most tests build on it. Fragment transactions and posted work are settled with idle()
 * and nextStarted() from TextOnCakeTesting, and pickers are answered through receiveResult with
 * the intent the activity started. The save test polls the database until its record appears.
 */
package com.vallerel.photooncake.ui.txtoncake;

import static com.vallerel.photooncake.ui.txtoncake.TextOnCakeTesting.idle;
import static com.vallerel.photooncake.ui.txtoncake.TextOnCakeTesting.nextStarted;
import static com.vallerel.photooncake.ui.txtoncake.TextOnCakeTesting.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cake.sticker.CakeTextDialog;
import app.cake.sticker.ClipartView;
import app.cake.sticker.TextClipartView;
import app.cake.sticker.TextEditorBottomSheet;
import app.ui.styling.FontSelectorAdapter;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.roomdb.entity.ImageModel;
import com.vallerel.photooncake.ui.images.ActivityImageViewer;

import common.DatabaseHolder;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import util.FreshDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityCakeTextTest {
    @Rule
    public final FreshDatabase database = new FreshDatabase();

    private static ActivityCakeText open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCakeText.class)
                .putExtra("imagePath", "file:///android_asset/cakes/1.jpg").putExtra("imageName", "1.jpg");
        return Robolectric.buildActivity(ActivityCakeText.class, intent).setup().get();
    }

    private static TextClipartView addText(ActivityCakeText activity, String text, int colorPosition, int fontPosition) {
        activity.findViewById(R.id.text).performClick();
        // The dialog arrives through a fragment transaction, so the looper is idled before the
        // dialog can be found by its tag.
        idle();
        CakeTextDialog dialog = (CakeTextDialog) activity.getSupportFragmentManager().findFragmentByTag(CakeTextDialog.TAG);
        dialog.textInput.setText(text);
        // row() gives the row view at a position; colour and font are chosen by clicking rows.
        row(dialog.getView().findViewById(R.id.colorRecyclerView), colorPosition).performClick();
        RecyclerView fonts = dialog.getView().findViewById(R.id.fontRecyclerView);
        row(fonts, fontPosition).performClick();
        dialog.getView().findViewById(R.id.doneButton).performClick();
        idle();
        // Done removes the dialog, so its tag no longer finds it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(CakeTextDialog.TAG));
        // The chosen typeface is the very object the adapter holds at the clicked position.
        assertSame(((FontSelectorAdapter) fonts.getAdapter()).typefaces.get(fontPosition), dialog.selectedTypeface);
        // each row previews its own font
        assertSame(dialog.selectedTypeface, ((TextView) row(fonts, fontPosition).findViewById(R.id.fontselection)).getTypeface());
        // The newest layer is the last one in the selector's list.
        return activity.textSelector.items.get(activity.textSelector.items.size() - 1);
    }

    @Test
    public void textTypedInTheDialogIsPutOnTheCakeInItsColourAndFont() {
        ActivityCakeText activity = open();
        TextClipartView layer = addText(activity, "Happy Birthday", 4, 1);

        assertSame(activity.mainLayout, layer.getParent());
        // The layer's text starts with a space before what was typed.
        assertEquals(" Happy Birthday", layer.getTextView().getText().toString());
        // Colour row 4 gives red_color_picker.
        assertEquals(ContextCompat.getColor(activity, R.color.red_color_picker), layer.getTextView().getCurrentTextColor());
        // The first text-settings entry points at this layer, the first one added.
        assertEquals(activity.textSelector.textSettings.get(0).clipartView, layer);
    }

    @Test
    public void aTappedTextLayerIsStyledInItsSheetAndCanBeDeleted() {
        ActivityCakeText activity = open();
        TextClipartView layer = addText(activity, "Love", 0, 0);
        layer.performClick();
        // Tapping the layer selects it at index 0 and shows its edit button.
        assertEquals(0, activity.textSelector.selectedIndex);
        assertEquals(View.VISIBLE, layer.editButton.getVisibility());

        layer.editButton.performClick();
        idle();
        TextEditorBottomSheet sheet = layer.getTextEditorSheet();
        assertTrue(sheet.isAdded());
        // text colour at the text opacity (100), background colour at the background opacity (30)
        row(sheet.textColorRecycler, 2).findViewById(R.id.mainLayout).performClick();
        assertEquals(0xFFB21F35, layer.getTextView().getCurrentTextColor());
        row(sheet.bgColorRecycler, 0).findViewById(R.id.mainLayout).performClick();
        // White with 0x4C alpha, which is 76 of 255: 30% of 255 is 76.5, truncated.
        assertEquals(0x4CFFFFFF, ((ColorDrawable) layer.getTextView().getBackground()).getColor());
        // The sheet offers 29 colours.
        assertEquals(29, sheet.colorList.size());

        sheet.fontButton.performClick();
        assertEquals(View.VISIBLE, sheet.fontLayout.getVisibility());
        // black font names on a light row, readable on the dark sheet
        assertEquals(Color.WHITE, ((ColorDrawable) row(sheet.fontRecycler, 3).getBackground()).getColor());
        row(sheet.fontRecycler, 3).performClick();
        // assertSame needs the very Typeface object for urdufont14, not just an equal one.
        assertSame(ResourcesCompat.getFont(activity, R.font.urdufont14), layer.getTextView().getTypeface());
        sheet.alignButton.performClick();
        // One press of align gives left; only the horizontal gravity bits are compared.
        assertEquals(Gravity.LEFT, layer.getTextView().getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        sheet.applyButton.performClick();
        idle();
        assertFalse(sheet.isAdded());
        // opened again, it offers the same 29 colours
        layer.editButton.performClick();
        idle();
        // Reopening must not add to the colour list: still 29, not 58.
        assertEquals(29, layer.getTextEditorSheet().colorList.size());

        layer.deleteButton.performClick();
        // Delete detaches the layer from the layout.
        assertNull(layer.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextIsDrawnAtSixtyPixelsAndAShrunkTextGrowsWithItsBox() {
        ActivityCakeText activity = open();
        TextClipartView cake = addText(activity, "Cake", 0, 0);
        idle();
        // A short text keeps the 60 px size, within 0.5 px.
        assertEquals(60f, cake.getTextView().getTextSize(), 0.5f);

        TextClipartView wish = addText(activity, "Happy Birthday to our dearest Grandmother Elisabeth, with love from all of us", 0, 0);
        idle();
        float before = wish.getTextView().getTextSize();
        // The long wish is made smaller than 60 px to fit its box.
        assertTrue(before < 60f);
        long now = SystemClock.uptimeMillis();
        // The scale handle is dragged 200 px to the right, from x 10 to x 210, with the move 20 ms
        // after the press.
        wish.scaleButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wish.scaleButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 210, 10, 0));
        idle();
        assertTrue(wish.getTextView().getTextSize() > before);
    }

    @Test
    public void aCakeSwapThatReturnsNoPhotoLeavesTheEditorOpen() {
        ActivityCakeText activity = open();
        activity.findViewById(R.id.cake).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The cake picker is started for result with request code 2022. Answering it OK with no
        // data must not close the editor.
        assertEquals(2022, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStickerPickedInThePickerIsPlacedOnTheCake() {
        ActivityCakeText activity = open();
        activity.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityInputStickers.class.getName(), request.intent.getComponent().getClassName());
        // The sticker picker uses request code 10101, and its answer carries the sticker's asset
        // path in the path extra.
        assertEquals(10101, request.requestCode);

        Intent picked = new Intent().putExtra("path", "file:///android_asset/stickers/cake/1.png");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, picked);
        ClipartView sticker = activity.stickerManager.views.get(0);
        assertSame(activity.mainLayout, sticker.getParent());
        // The sticker is drawn with an image alpha of 204 out of 255.
        assertEquals(204, sticker.getImageView().getImageAlpha());
        sticker.performClick();
        // Tapping the sticker shows its delete button.
        assertEquals(View.VISIBLE, sticker.deleteButton.getVisibility());
    }

    @Test
    public void aTurnedTextOrStickerGrowsAlongTheDragOfItsScaleHandle() {
        ActivityCakeText activity = open();
        TextClipartView text = addText(activity, "Cake", 0, 0);
        activity.findViewById(R.id.sticker).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", "file:///android_asset/stickers/cake/1.png"));
        // The looper is idled after the sticker is added, before any layer's height is read.
        idle();
        ClipartView sticker = activity.stickerManager.views.get(0);
        for (View[] layer : new View[][]{{text, text.scaleButton}, {sticker, sticker.scaleButton}}) {
            // turned a quarter, a drag 30 px to the left runs along the layer's height
            layer[0].setRotation(90);
            int height = layer[0].getHeight();
            long now = SystemClock.uptimeMillis();
            layer[1].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
            layer[1].dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 70, 10, 0));
            // The height grows by twice the drag: a 30 px drag gives the old height plus 60.
            assertEquals(height + 60, layer[0].getLayoutParams().height);
        }
    }

    @Test
    public void saveWritesThePngRecordsItForMyWorksAndOpensTheViewer() throws Exception {
        // The save runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityCakeText activity = open();
        addText(activity, "Cake", 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // past the 3 s guard
        activity.findViewById(R.id.save).performClick();

        Intent viewer = nextStarted(shadowOf(activity));
        assertEquals(ActivityImageViewer.class.getName(), viewer.getComponent().getClassName());
        // The file is expected in the app's private directory named from Photo On Cake, under the
        // activity's imageName plus .png.
        File saved = new File(activity.getDir("Photo On Cake", Context.MODE_PRIVATE), activity.imageName + ".png");
        assertEquals(saved.getAbsolutePath(), viewer.getStringExtra("imagePath"));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // The first four bytes of the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);

        List<ImageModel> records = null;
        // Up to 100 rounds of 50 ms, until at least one record is read.
        for (int i = 0; i < 100 && (records == null || records.isEmpty()); i++) {
            Thread.sleep(50);
            // runBlocking on the IO dispatcher runs the DAO call off the main thread and blocks
            // until it returns.
            records = BuildersKt.runBlocking(Dispatchers.getIO(),
                    (scope, cont) -> DatabaseHolder.get(activity).getImageDao().getAll());
        }
        // Exactly one record, so the save is recorded once.
        assertEquals(1, records.size());
        assertEquals(saved.getAbsolutePath(), records.get(0).path);
    }
}
