/*
 * Caches the text and image views of a template grid cell along with its view type, and declares
 * the callback fired when a template is clicked.
 */
package app.collage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.photoeditor.collage.R;

public class TemplateItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cells of this view type have their text view filled instead of their image.
     */
    public static final int LAYOUT_IMAGE_TEXT = 1;
    public final int viewType;
    public final TextView textView;
    public final ImageView imageView;

    public TemplateItemViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // Either view is null when the inflated layout lacks that id, which is why
        // TemplateGridAdapter checks them.
        textView = itemView.findViewById(R.id.text);
        imageView = itemView.findViewById(R.id.imageView);
    }

    public interface OnTemplateItemClickListener {
        void onTemplateItemClicked(TemplateItem templateItem);
    }
}
