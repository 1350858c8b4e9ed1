package app.cake.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MultiListener;
import app.premium.ClickDispatcher;
import app.ui.styling.ColorPickerAdapter;
import app.ui.styling.FontSelectorAdapter;

import com.vallerel.photooncake.photoeditor.collage.R;

/**
 * Full-screen dialog for typing a new text layer: the text, a colour from the palette and one of
 * the bundled fonts. Done hands them to [listener].
 */
public class CakeTextDialog extends DialogFragment {
    public static final String TAG = "CakeTextDialog";

    public interface TextDialogListener {
        void addTextSticker(String inputText, int color, Typeface typeface);
    }

    /**
     * The palette's listener: a pick is written into [dialog].
     */
    public static class TextEditorSheetListener implements ColorPickerAdapter.ColorPickListener {
        public final CakeTextDialog dialog;

        public TextEditorSheetListener(CakeTextDialog dialog) {
            this.dialog = dialog;
        }
    }

    public TextDialogListener listener;
    public InputMethodManager inputMethodManager;
    public EditText textInput;
    public int selectedColor = Color.WHITE;
    public Typeface selectedTypeface;

    public static CakeTextDialog show(AppCompatActivity activity) {
        CakeTextDialog dialog = new CakeTextDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cake_text_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        textInput = view.findViewById(R.id.textInput);
        textInput.setTextColor(selectedColor);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        textInput.requestFocus();
        inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);

        ColorPickerAdapter colorAdapter = new ColorPickerAdapter(requireActivity());
        colorAdapter.listener = new TextEditorSheetListener(this);
        RecyclerView colorList = view.findViewById(R.id.colorRecyclerView);
        colorList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);

        FontSelectorAdapter fontAdapter = new FontSelectorAdapter(requireActivity());
        fontAdapter.listener = new MultiListener(this);
        RecyclerView fontList = view.findViewById(R.id.fontRecyclerView);
        fontList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(fontAdapter);

        view.findViewById(R.id.doneButton).setOnClickListener(new ClickDispatcher(this));
    }
}
