/*
 * Builds a styling sheet for one TextClipartView. onCreateView inflates the layout and themes
 * labels, selectors and background for dark or light. It seeds the two sliders from TextSettings
 * and the two color cards from the text view's current colors. It then wires the cards to the
 * host's BottomSheetListener, switches between a font grid and the main options, and cycles
 * alignment on the text view. Swatches come from the static ColorRegistry list, which both color
 * adapters are built over. onAttach must run before any card click, because it sets listener by
 * casting the host context; onStart turns off dimming behind the dialog window.
 */
package app.cake.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import app.listeners.DispatchingListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MultiListener;
import app.premium.ClickDispatcher;
import app.ui.styling.ColorSelectAdapter;
import app.ui.styling.FontListAdapter;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.google.android.material.slider.Slider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import app.cake.model.ColorItem;
import app.cake.model.FontItem;
import app.cake.model.TextSettings;

/**
 * Bottom sheet for styling one text layer: colors, font, alignment and the two sliders. The
 * hosting context must implement BottomSheetListener, because onAttach casts it.
 */
public class TextEditorBottomSheet extends BottomSheetDialogFragment {

    /**
     * The layer being styled, taken from settings.clipartView. Its TextView supplies the starting
     * card colors and receives the gravity changes from the align button.
     */
    public TextClipartView textLayer;
    public TextSettings textSettings;
    public BottomSheetListener listener;
    /**
     * Label color of the current theme: white when dark, black when light. Also used as the tint
     * for buttons that are not highlighted, so unselected buttons match the labels.
     */
    public int textColor;

    public Context context;
    public Slider textSlider;
    public Slider bgSlider;
    public ImageView textSelector;
    public ImageView bgSelector;
    public ColorSelectAdapter textColorAdapter;
    public ColorSelectAdapter bgColorAdapter;

    /**
     * Chooses between the two color schemes in onCreateView and is set once, by the constructor.
     */
    public Boolean isDarkTheme = false;
    public RecyclerView bgColorRecycler, textColorRecycler, fontRecycler;
    public ConstraintLayout rootLayout;
    public TextView fontLabel, editLabel, alignLabel, applyLabel;
    public CardView textColorCard;
    public CardView bgColorCard;
    /**
     * onCreateView replaces this with the ColorRegistry list itself, so the empty list made here
     * is never shown.
     */
    public ArrayList<ColorItem> colorList = new ArrayList<>();
    public LinearLayout mainOptionsLayout;
    public CoordinatorLayout fontLayout;
    public ImageView fontButton;
    public ImageView editButton;
    public ImageView alignButton;
    public ImageView applyButton;
    /**
     * Index of the next alignment to apply: 0 left, 1 center, 2 right. A click applies it, then
     * advances with wrap, so three clicks set LEFT, CENTER, RIGHT and leave it back at 0.
     */
    public int alignIndex = 0;

    /**
     * Stores the context later used for every resource lookup in onCreateView. Reads
     * settings.clipartView at once, so settings must not be null.
     */
    public TextEditorBottomSheet(Context context, TextSettings settings, Boolean isDark) {

        this.context = context;
        this.isDarkTheme = isDark;
        this.textSettings = settings;
        this.textLayer = settings.clipartView;

    }

    /**
     * Every view lookup, theme choice and listener is set up here on each inflation. Fields such
     * as textColor are only valid after this has run.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.text_editor_bottomsheet, viewGroup, false);

        rootLayout = view.findViewById(R.id.mainBackgroundLayout);

        fontLabel = view.findViewById(R.id.tf1);
        editLabel = view.findViewById(R.id.tf2);
        alignLabel = view.findViewById(R.id.tf3);
        applyLabel = view.findViewById(R.id.tf4);


        textSelector = view.findViewById(R.id.selectortff);

        bgSelector = view.findViewById(R.id.selectorbgg);
        bgSelector.setVisibility(View.VISIBLE);
        textSelector.setVisibility(View.VISIBLE);


        bgSlider = view.findViewById(R.id.slider_bg);
        textSlider = view.findViewById(R.id.slider_tf);

        // Sliders start from the values kept in TextSettings, so reopening the sheet shows the
        // last positions stored there.
        textSlider.setValue(textSettings.textSliderValue);
        bgSlider.setValue(textSettings.bgSliderValue);



        // Both branches set the same four labels, textColor, root background and selector tints,
        // differing only in colors.
        if (isDarkTheme) {
            fontLabel.setTextColor(context.getResources().getColor(R.color.white));
            editLabel.setTextColor(context.getResources().getColor(R.color.white));
            alignLabel.setTextColor(context.getResources().getColor(R.color.white));
            applyLabel.setTextColor(context.getResources().getColor(R.color.white));
            textColor = context.getResources().getColor(R.color.white);


            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.black));

            // A MULTIPLY filter with black turns the opaque parts of the selector black. The light
            // branch multiplies by white, which leaves the image's colors as they are.
            textSelector.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
            bgSelector.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);


        } else {

            fontLabel.setTextColor(context.getResources().getColor(R.color.black));
            editLabel.setTextColor(context.getResources().getColor(R.color.black));
            alignLabel.setTextColor(context.getResources().getColor(R.color.black));
            applyLabel.setTextColor(context.getResources().getColor(R.color.black));
            textColor = context.getResources().getColor(R.color.black);


            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.whiteColor));

            textSelector.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            bgSelector.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }

        bgColorRecycler = view.findViewById(R.id.recyclerviewTfBg);
        textColorRecycler = view.findViewById(R.id.recyclerviewTfColor);

        textColorCard = view.findViewById(R.id.colorlltf);
        bgColorCard = view.findViewById(R.id.colorllbg);

         mainOptionsLayout = view.findViewById(R.id.linearLayout3);
         fontRecycler = view.findViewById(R.id.fontRecyclerView);
        alignButton = view.findViewById(R.id.align_btn);
        fontButton = view.findViewById(R.id.font_btn);
        editButton = view.findViewById(R.id.edit_btn);
        applyButton = view.findViewById(R.id.apply_btn);
        fontLayout = view.findViewById(R.id.fontLayout);

        // Stops the parent chain from intercepting touches so the font grid can scroll without the
        // sheet taking the gesture. The view handles the event itself and returns true to consume
        // it.
        fontRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                v.onTouchEvent(event);
                return true;
            }
        });

        // listener is assigned in onAttach, and a click before that would throw NullPointerException.
        bgColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.openBackgroundColorPicker();
            }
        });
        textColorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openTextColorPicker();
            }
        });

        // The text-color card previews whatever color the text view has now, not a stored setting.
        textColorCard.setCardBackgroundColor(textLayer.getTextView().getCurrentTextColor());

        // Only a ColorDrawable background exposes a single color. With any other background, or
        // none, the card keeps the color from the layout.
        if (textLayer.getTextView().getBackground() instanceof ColorDrawable){
            int backgroundColor =((ColorDrawable) textLayer.getTextView().getBackground()).getColor();
            bgColorCard.setCardBackgroundColor(backgroundColor);
        }

        // This scroll listener only writes log lines; it changes nothing on the text layer.
        textSlider.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                Log.e("TextEditorBottomSheet", "onScrollChange: i "+scrollX);
                Log.e("TextEditorBottomSheet", "onScrollChange:i2 "+oldScrollX);
                Log.e("TextEditorBottomSheet", "onScrollChange:i3 "+oldScrollY);

                Log.e("TextEditorBottomSheet", "onScrollChange: end");

            }
        });

        // Each slider's label formatter is an object built with a reference to this sheet.
        textSlider.setLabelFormatter(new DispatchingListener(this));
        bgSlider.setLabelFormatter(new MultiListener(this));

        applyButton.setOnClickListener(new ClickDispatcher(this));
        // Highlights the font button with the titleBar color and resets the edit button to the
        // theme color. It then shows the font grid in place of the main options. INVISIBLE keeps
        // the hidden layout's space, so the sheet does not resize.
        fontButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontButton.setColorFilter(ContextCompat.getColor(context,
                        R.color.titleBar), PorterDuff.Mode.MULTIPLY);
                editButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);

                fontLayout.setVisibility(View.VISIBLE);
                mainOptionsLayout.setVisibility(View.INVISIBLE);


            }
        });

        // Mirror of the font button: highlights edit, resets font, and brings the main options
        // back over the font grid.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editButton.setColorFilter(ContextCompat.getColor(context,
                        R.color.titleBar), PorterDuff.Mode.MULTIPLY);
                fontButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);

                fontLayout.setVisibility(View.INVISIBLE);
                mainOptionsLayout.setVisibility(View.VISIBLE);

            }
        });

        // Applies the alignment for alignIndex to the text view's gravity, then steps the index so
        // the next click moves on.
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cycle the text alignment: left, center, right
                if (alignIndex == 0) {
                    textLayer.getTextView().setGravity(Gravity.LEFT);
                } else if (alignIndex == 1) {
                    textLayer.getTextView().setGravity(Gravity.CENTER);
                } else if (alignIndex == 2) {
                    textLayer.getTextView().setGravity(Gravity.RIGHT);
                }
                alignIndex++;
                if (alignIndex == 3) {
                    alignIndex = 0;
                }


            }
        });

        // Twelve fonts, each previewed with the same sample text, shown three per row in the grid.
        ArrayList<FontItem> fontItemArrayList = new ArrayList<>();

        fontItemArrayList.add(new FontItem(R.font.urdu_font1, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdu_font2, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdu_font3, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont14, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont15, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont16, "SAMPLE TEXT"));

        fontItemArrayList.add(new FontItem(R.font.urdufont6, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont7, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont11, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont12, "SAMPLE TEXT"));

        fontItemArrayList.add(new FontItem(R.font.urdufont8, "SAMPLE TEXT"));
        fontItemArrayList.add(new FontItem(R.font.urdufont17, "SAMPLE TEXT"));

        FontListAdapter fontListAdapter = new FontListAdapter(context, fontItemArrayList, false);

        fontRecycler.setAdapter(fontListAdapter);
        fontRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        fontListAdapter.notifyDataSetChanged();


        // The registry is static: its 29 swatches are put in once, not again at every opening.
        if (ColorRegistry.colors.isEmpty()) {
        ColorRegistry.colors.add(new ColorItem(false, context.getResources().getColor(R.color.white), true));
        ColorRegistry.colors.add(new ColorItem(false, context.getResources().getColor(R.color.black), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#b21f35"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#d82735"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ff7435"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ffa135"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ffcb35"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#00753a"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#009e47"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#16dd36"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#0052a5"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#0079e7"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#06a9fc"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#681e7e"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#7d3cb5"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#bd7af6"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#0047bd"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#0288d9"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#009543"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#00ab38"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#9af000"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ffb300"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ffce00"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ffe63b"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#fd4703"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#ff822a"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#8200ac"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#b610bf"), true));
        ColorRegistry.colors.add(new ColorItem(false, Color.parseColor("#cc72f5"), true));
        }


        // Both adapters are built over this same registry list. They differ in the second
        // constructor argument.
        colorList = ColorRegistry.colors;
        bgColorAdapter = new ColorSelectAdapter(context, colorList, 2, true);
        textColorAdapter = new ColorSelectAdapter(context, colorList, 1, true);
        bgColorRecycler.setAdapter(bgColorAdapter);
        textColorRecycler.setAdapter(textColorAdapter);
        // Creating a linear layout manager
        LinearLayoutManager layout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        textColorRecycler.setLayoutManager(layout);
        layout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        bgColorRecycler.setLayoutManager(layout);

        textColorAdapter.notifyDataSetChanged();
        bgColorAdapter.notifyDataSetChanged();

        // The sheet always opens on the main options with the font grid hidden, whatever was shown
        // last time.
        fontLayout.setVisibility(View.INVISIBLE);
        mainOptionsLayout.setVisibility(View.VISIBLE);

        // Adds and removes a temporary item, then clears the selection
        ColorItem temporaryItem = new ColorItem(true, 11, true);
        bgColorAdapter.items.add(temporaryItem);
        bgColorAdapter.items.remove(temporaryItem);
        bgColorAdapter.notifyDataSetChanged();
        bgColorAdapter.notifyItemChanged(-1);
        bgColorAdapter.selectedPosition = -1;
        bgColorAdapter.notifyDataSetChanged();

        // After this setup, the background selector is shown and the text selector is hidden.
        bgSelector.setVisibility(View.VISIBLE);

        hideTextSelector();

        // Font, align and apply buttons start tinted with the theme color; the edit button is left
        // without a filter here.
        fontButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        alignButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);
        applyButton.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY);


        return view;
    }

    /**
     * Keeps FLAG_DIM_BEHIND set but with dimAmount 0, so content behind the window stays undimmed
     * while the sheet is open. The window comes from getDialog().
     */
    @Override
    public void onStart() {
        // getDialog() is used after super.onStart, when the dialog exists. Attributes are read,
        // changed and written back with setAttributes, since changing the copy alone has no effect
        // on the window.
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f; // 0.0 means no dimming, 1.0 is fully dim
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(params);
    }

    /**
     * Implemented by the host context. The sheet only asks it to open a picker and does not read
     * any result from it.
     */
    public interface BottomSheetListener {
        void openTextColorPicker();

        void openBackgroundColorPicker();
    }


    /**
     * Runs before onCreateView, so the listener is in place when the card click handlers are set.
     * A host without the interface fails here with a message naming it, not later on a click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (TextEditorBottomSheet.BottomSheetListener) context;

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() +
                    " must implement BottomSheetListener");
        }
    }

    /**
     * Linear rescale of floatValue from [minVal, maxVal] to [mappedMin, mappedMax]. For example,
     * mapValue(0, 100, 0, 255, 50) gives 0 + 50 × (255 / 100f) = 127.5. Values outside the input
     * range map outside the output range. Equal minVal and maxVal make the float division yield
     * Infinity or NaN rather than throw.
     */
    public static float mapValue(int minVal, int maxVal, int mappedMin, int mappedMax, int floatValue) {
        return mappedMin + (floatValue - minVal) * ((float)(mappedMax - mappedMin) / (maxVal - minVal));
    }

    /**
     * Hides the text-color selector with INVISIBLE, so its space in the layout is kept.
     */
    public void hideTextSelector(){

        textSelector.setVisibility(View.INVISIBLE);
    }


}
