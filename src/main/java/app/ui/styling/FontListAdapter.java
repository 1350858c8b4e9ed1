/*
 * Lists FontItem entries, each row showing the item's label drawn in its own font. Each row gets a
 * FontClickListener for its position, which applies the font to the selected text item. Row text
 * colour depends on useDarkText.
 */
package app.ui.styling;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import app.cake.model.FontItem;

public class FontListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<FontItem> fonts;
    /**
     * Overwritten on every bind, so after scrolling it holds the typeface of whichever row was
     * bound last, not a selected font.
     */
    public Typeface currentTypeface;
    /**
     * Unboxed on bind, so it must not be null; true gives white row text, false black.
     */
    public Boolean useDarkText;


    public FontListAdapter(Context context, ArrayList<FontItem> fonts, Boolean useDarkText) {
        this.context = context;
        this.fonts = fonts;
        this.useDarkText = useDarkText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontListViewHolder(LayoutInflater.from(context).inflate(R.layout.font_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // ResourcesCompat.getFont loads the font from its resource ID again on each bind; fontRes
        // must name a font resource, or the call throws Resources.NotFoundException.
        currentTypeface = ResourcesCompat.getFont(context, fonts.get(position).fontRes);
        ((FontListViewHolder) holder).fontText.setText(fonts.get(position).itemLabel);
        ((FontListViewHolder) holder).fontText.setTypeface(currentTypeface);
        if (useDarkText) {
            ((FontListViewHolder) holder).fontText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            ((FontListViewHolder) holder).fontText.setTextColor(context.getResources().getColor(R.color.black));
        }

        ((FontListViewHolder) holder).fontText.setOnClickListener(new FontClickListener(FontListAdapter.this, position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontListViewHolder extends RecyclerView.ViewHolder {

        public TextView fontText;

        public FontListViewHolder(@NonNull View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.fontView);
        }
    }
}
