package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.List;

import app.cake.model.StickerCategory;

/**
 * Row of sticker categories: thumbnail and title.
 */
public class StickerOnTopAdapter extends RecyclerView.Adapter<StickerOnTopAdapter.CategoryViewHolder> {
    public Context context;
    public List<StickerCategory> items;

    public StickerOnTopAdapter(Context context, List<StickerCategory> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        StickerCategory category = items.get(position);
        Glide.with(context).load(category.thumbnail).into(holder.thumbnail);
        holder.title.setText(category.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.categoryThumb);
            title = itemView.findViewById(R.id.categoryTitle);
        }
    }
}
