package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;

import java.util.ArrayList;

import model.CakeItem;

/**
 * Grid of cakes; a cake that is not stored yet carries the download mark.
 */
public class CakeAdapter extends RecyclerView.Adapter<CakeAdapter.CakeViewHolder> {
    public Context context;
    public ArrayList<CakeItem> items;

    public CakeAdapter(Context context, ArrayList<CakeItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public CakeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CakeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cake, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CakeViewHolder holder, int position) {
        CakeItem item = items.get(position);
        Glide.with(context).load(item.path).into(holder.cakeImage);
        holder.downloadMark.setVisibility(item.local ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CakeViewHolder extends RecyclerView.ViewHolder {
        public ImageView cakeImage;
        public ImageView downloadMark;

        public CakeViewHolder(@NonNull View itemView) {
            super(itemView);
            cakeImage = itemView.findViewById(R.id.cakeImage);
            downloadMark = itemView.findViewById(R.id.downloadMark);
        }
    }
}
