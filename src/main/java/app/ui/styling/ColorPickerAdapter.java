/*
 * Lists twelve fixed colours read from resources as RecyclerView rows of plain coloured views.
 * Clicking one sets that colour on the text input of the dialog reached through listener and
 * stores it as the dialog's selectedColor. Clicks do nothing until listener is set. Rows appear in
 * the order the colours are added in the constructor.
 */
package app.ui.styling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

import app.cake.sticker.CakeTextDialog;

public class ColorPickerAdapter extends RecyclerView.Adapter {
    /**
     * Colour ints already resolved from resources, not resource IDs, indexed directly by adapter
     * position.
     */
    public List<Integer> colors;
    public LayoutInflater inflater;
    /**
     * When set, this must be a CakeTextDialog.TextEditorSheetListener, because the click handler
     * casts it to that type to reach its dialog; ColorPickListener itself declares no methods.
     */
    public ColorPickListener listener;

    public ColorPickerAdapter(@NonNull Context context) {
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.black));
        colors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.white));
        colors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));

        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorPickerViewHolder colorPickerViewHolder = (ColorPickerViewHolder) holder;
        // Only the background colour changes on rebind; there is no selection state to show.
        colorPickerViewHolder.colorView.setBackgroundColor(colors.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_colorpicker, parent, false);
        return new ColorPickerViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public interface ColorPickListener {

    }

    public class ColorPickerViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorPickerViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_picker_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so a recycled row picks the colour
                        // it currently shows.
                        int color = colors.get(getAdapterPosition());
                        CakeTextDialog dialog = ((CakeTextDialog.TextEditorSheetListener) listener).dialog;
                        // selectedColor keeps the pick on the dialog, alongside the visible change
                        // on textInput.
                        dialog.selectedColor = color;
                        dialog.textInput.setTextColor(color);
                    }
                }
            });
        }
    }
}
