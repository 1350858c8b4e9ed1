/*
 * Shows eight typefaces loaded from asset font files, each as a preview row. The row at
 * selectedPosition gets one background colour and the rest get another. A click sets the chosen
 * typeface on the dialog reached through listener, both as selectedTypeface and on its text input.
 * It then moves the highlight by rebinding only the old and new rows.
 */
package app.ui.styling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.MultiListener;

import app.cake.sticker.CakeTextDialog;

public class FontSelectorAdapter extends RecyclerView.Adapter {
    public List<Typeface> typefaces;
    public LayoutInflater inflater;
    /**
     * Before any row is clicked, this must be a MultiListener whose target is a CakeTextDialog;
     * the click handler casts through both types to reach the dialog, and FontPickListener itself
     * declares no methods.
     */
    public FontPickListener listener;
    /**
     * Starts at 0, so the first typeface is highlighted before any click.
     */
    public int selectedPosition = 0;
    public FontSelectorAdapter(@NonNull Context context) {
        List<Typeface> fonts = new ArrayList<>();
        // Each asset path is read once at construction, and the order of these additions is the
        // row order shown.
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/beyond_wonderland.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/Braydon Script.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/SquaresharpsItalic.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/ValidityScript.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/Art_Brewery.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/Red Dragons.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/Mr_Venus.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "fonts/Be Honest.ttf"));
        this.inflater = LayoutInflater.from(context);
        this.typefaces = fonts;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FontSelectorViewHolder fontSelectorViewHolder = (FontSelectorViewHolder) holder;
        fontSelectorViewHolder.fontPreview.setTypeface(typefaces.get(position));
        // Both branches set a colour because holders are recycled; a row that loses the selection
        // needs its background reset.
        if (position == selectedPosition)
            fontSelectorViewHolder.fontPreview.setBackgroundColor(Color.parseColor("#FFDF00"));
        else fontSelectorViewHolder.fontPreview.setBackgroundColor(Color.parseColor("#807F7F"));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_font_selector, parent, false);
        return new FontSelectorViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return typefaces.size();
    }

    public interface FontPickListener {

    }

    public class FontSelectorViewHolder extends RecyclerView.ViewHolder {
        public TextView fontPreview;

        public FontSelectorViewHolder(@NonNull View itemView) {
            super(itemView);
            fontPreview = itemView.findViewById(R.id.fontselection);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Typeface typeface = typefaces.get(getAdapterPosition());
                        CakeTextDialog dialog = (CakeTextDialog) ((MultiListener) listener).target;
                        dialog.selectedTypeface = typeface;
                        dialog.textInput.setTypeface(typeface);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Typeface typeface = typefaces.get(getLayoutPosition());
                    CakeTextDialog dialog = (CakeTextDialog) ((MultiListener) listener).target;
                    dialog.selectedTypeface = typeface;
                    dialog.textInput.setTypeface(typeface);
                    // NO_POSITION means the row has no place in the current data, such as while it
                    // is being removed; the highlight is then left where it was.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Notifying the old position first redraws it with the unselected background,
                    // then the new position redraws highlighted; e.g. moving from 0 to 3 rebinds
                    // only rows 0 and 3.
                    notifyItemChanged(selectedPosition);
                    selectedPosition = getAdapterPosition();
                    notifyItemChanged(selectedPosition);
                }
            });

        }
    }
}
