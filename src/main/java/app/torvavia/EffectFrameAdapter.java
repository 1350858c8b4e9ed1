/*
 * Lists effect images: every EffectItem's image goes through Glide into a view inflated from
 * item_cake_frames_effects, and the row whose position equals selectedIndex is drawn pink, all
 * others white. Each row's layout hands clicks to a PositionClickListener holding this adapter and
 * that row's position.
 */
package app.torvavia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.bumptech.glide.Glide;

import app.torvavia.model.EffectItem;
import app.collage.adapter.PositionClickListener;
import app.collage.adapter.ViewInflater;

import java.util.List;

public class EffectFrameAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Holds the caller's list by reference, so getItemCount and binding see any later changes made
     * to it.
     */
    public final List<EffectItem> items;

    /**
     * Zero by default, highlighting the first effect; changing it restyles only rows bound after
     * the change.
     */
    public int selectedIndex = 0;

    public static class EffectHolder extends RecyclerView.ViewHolder {
        public ImageView frameImage;
        public RelativeLayout frameLayout;

        public EffectHolder(View view) {
            super(view);
            this.frameImage = (ImageView) view.findViewById(R.id.ivImages);
            this.frameLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        }
    }

    public EffectFrameAdapter(Context context, List<EffectItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_cake_frames_effects, parent, false);
        return new EffectHolder(view);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EffectHolder viewHolder = (EffectHolder) holder;
        EffectItem item = this.items.get(position);
        Glide.with(this.context).load(item.image).into(viewHolder.frameImage);
        // The position is fixed when the row is bound; a new listener replaces the old one on each
        // rebind.
        viewHolder.frameLayout.setOnClickListener(new PositionClickListener(this, position));
        // Recycled holders may carry the other background, so each bind sets one of the two
        // explicitly.
        if (this.selectedIndex == position) {
            viewHolder.frameLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_cake_frames_pink));
        } else {
            viewHolder.frameLayout.setBackground(this.context.getResources().getDrawable(R.drawable.bg_cake_frames_white));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

}
