/*
 * Lists FontItem entries, drawing each name in its own typeface. getView and getDropDownView both
 * delegate to getFontView, so the closed field and the open list share the same row layout and the
 * same holder recycling.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.List;

import fonts.FontUtils;
import model.FontItem;

public class FontAdapter extends ArrayAdapter<FontItem> {

    public final LayoutInflater inflater;

    public FontAdapter(Context context, List<FontItem> items) {
        super(context, R.layout.font_item, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getFontView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getFontView(position, convertView, parent);
    }

    public View getFontView(int position, View convertView, ViewGroup parent) {
        FontViewHolder holder;
        View view;

        // getItem is read before any check, so every position must hold a non-null FontItem or the
        // name lookup below throws.
        FontItem item = getItem(position);

        if (convertView == null) {
            view = inflater.inflate(R.layout.font_item, parent, false);
            holder = new FontViewHolder();
            holder.fontView = view.findViewById(R.id.fontView);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row reuses the holder that was stored in its tag when this method first
            // inflated it.
            holder = (FontViewHolder) view.getTag();
        }

        holder.fontView.setText(item.name);
        // The typeface is looked up through FontUtils on every bind, because a recycled row may
        // have shown a different font.
        holder.fontView.setTypeface(FontUtils.getTypeface(getContext(), item.font));

        return view;
    }

    public static class FontViewHolder {
        public TextView fontView;
    }
}
