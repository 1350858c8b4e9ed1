package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.List;

import app.cake.model.StickerItem;

/**
 * Grid of the stickers of one category.
 */
public class InputCakeStickerAdapter extends RecyclerView.Adapter<InputCakeStickerAdapter.StickerViewHolder> {
    public Context context;
    public List<StickerItem> items;

    public InputCakeStickerAdapter(Context context, List<StickerItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        Glide.with(context).load(items.get(position).image).into(holder.stickerImage);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView stickerImage;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            stickerImage = itemView.findViewById(R.id.stickerImage);
        }
    }
}
