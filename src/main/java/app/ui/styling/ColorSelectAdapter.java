/*
 * Shows a row of colour swatches from a list of ColorItem and marks the one at selectedPosition
 * with a tinted selector icon. Each swatch's click goes to a ColorClickListener, which applies the
 * colour and moves selectedPosition. The same class serves both text colour and background colour,
 * chosen through mode.
 */
package app.ui.styling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import app.cake.model.ColorItem;

public class ColorSelectAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<ColorItem> items;
    /**
     * -1 matches no position, so no swatch shows the selector until one is clicked.
     */
    public int selectedPosition = -1;
    public int mode;//mode 1 color text, mode 2 color bg
    /**
     * Unboxed in onBindViewHolder, so it must not be null; true tints the selector black, false
     * white.
     */
    public Boolean useDarkIcons;


    public ColorSelectAdapter(Context context, ArrayList<ColorItem> items, int mode, Boolean useDarkIcons) {
        this.useDarkIcons = useDarkIcons;
        this.context = context;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorSwatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_color,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ((ColorSwatchViewHolder) holder).swatchCard.setCardBackgroundColor(items.get(position).itemColor);

        // With MULTIPLY, a black tint turns every opaque pixel of the icon black, while white
        // leaves the icon's own colours unchanged.
        if (useDarkIcons) {
            ((ColorSwatchViewHolder) holder).selectorView.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        } else {
            ((ColorSwatchViewHolder) holder).selectorView.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }
        // Both branches set visibility because holders are reused; a recycled row would otherwise
        // keep the icon state of the swatch it showed before.
        if (selectedPosition ==position) {
            ((ColorSwatchViewHolder) holder).selectorView.setVisibility(View.VISIBLE);
        }
        else ((ColorSwatchViewHolder) holder).selectorView.setVisibility(View.INVISIBLE);

        ((ColorSwatchViewHolder) holder).swatchCard.setOnClickListener(new ColorClickListener(ColorSelectAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ColorSwatchViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectorView;
        public CardView swatchCard;

        public ColorSwatchViewHolder(@NonNull View itemView) {
            super(itemView);
            selectorView = itemView.findViewById(R.id.selector);
            swatchCard = itemView.findViewById(R.id.mainLayout);
        }
    }
}
