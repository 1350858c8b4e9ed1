/*
 * Fills a SuperSLiM grid with template thumbnails that report clicks to an
 * OnTemplateItemClickListener. The adapter keeps its own copy of the items, filled by the
 * constructor and by replaceItems. Binding picks a loader by the prefix of the item's imagePath
 * and attaches a ClickHandler for the item. It then rewraps the cell's layout params as GridSLM
 * params.
 */
package app.collage.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.collage_lib_editor.model.TemplateItem;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import dialogs.Defaults;

/**
 * Adapter responsible for showing template items.
 */
public class TemplateGridAdapter extends RecyclerView.Adapter<TemplateItemViewHolder> {

    public final LayoutInflater inflater;
    public final TemplateItemViewHolder.OnTemplateItemClickListener listener;
    public final ArrayList<TemplateItem> items;

    public TemplateGridAdapter(Context context, @NonNull ArrayList<TemplateItem> items, TemplateItemViewHolder.OnTemplateItemClickListener listener) {
        this.listener = listener;
        // A private copy, so changes to the caller's list after construction do not reach the
        // grid. A null item throws NullPointerException and stops construction.
        this.items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            TemplateItem item = items.get(i);
            Objects.requireNonNull(item);
            this.items.add(item);
        }
    }

    @NonNull
    @Override
    public TemplateItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.template_item, parent, false);
        // The view type is stored so that bind can choose between the text branch and the image
        // branch.
        return new TemplateItemViewHolder(rootView, viewType);
    }

    @Override
    public void onBindViewHolder(TemplateItemViewHolder holder, int position) {
        TemplateItem item = items.get(position);
        View currentView = holder.itemView;
        if (holder.viewType == TemplateItemViewHolder.LAYOUT_IMAGE_TEXT && holder.textView != null) {
            Objects.requireNonNull(item);
            holder.textView.setText(null);
        } else {
            if (holder.imageView != null) {

                Context context = holder.imageView.getContext();
                ImageView imageView = holder.imageView;
                String imageUrl = item.imagePath;
                int roundCorners = Defaults.roundCorners;
                // A null path, or one of length 0 or 1, loads nothing, but the cell still gets its
                // click listener.
                if (imageUrl != null && imageUrl.length() > 1) {
                    if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                        Glide.with(context).asDrawable().load(imageUrl).into(imageView);
                    } else if (imageUrl.startsWith("drawable://")) {
                        try {
                            String substring = imageUrl.substring(11);
                            int drawableId = Integer.parseInt(substring);
                            Glide.with(context).load(drawableId).into(imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (imageUrl.startsWith("assets://")) {
                        String assetPath = imageUrl.substring(9);
                        Glide.with(context)
                                .asDrawable()
                                .load(Uri.parse("file:///android_asset/" + assetPath))
                                .into(imageView);
                    } else {
                        // A path with no recognised prefix is read as a file system path.
                        File imageFile = new File(imageUrl);
                        Glide.with(context).asDrawable().load(imageFile).into(imageView);
                    }
                }
                // A new handler on each bind ties the click to this position's current item.
                holder.imageView.setOnClickListener(new ClickHandler(listener, item));
            }
        }

        // Wrap the item's layout params into SuperSLiM grid layout params
        ViewGroup.LayoutParams lp = currentView.getLayoutParams();
        com.tonicartos.superslim.GridSLM.LayoutParams layoutParams;
        // Views with no params get wrap_content in both directions. Otherwise the margins are kept
        // when the existing params carry them.
        if (lp == null) {
            Log.w("SuperSLiM", "Null value passed in call to GridSLM.LayoutParams.from().");
            layoutParams = new com.tonicartos.superslim.GridSLM.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = lp instanceof ViewGroup.MarginLayoutParams
                    ? new com.tonicartos.superslim.GridSLM.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : new com.tonicartos.superslim.GridSLM.LayoutParams(lp);
        }
        currentView.setLayoutParams(layoutParams);
    }

    /**
     * Refills the same list in place, with the constructor's null check, then redraws every row.
     */
    public void replaceItems(ArrayList<TemplateItem> items) {
        this.items.clear();
        for (int i = 0; i < items.size(); i++) {
            TemplateItem item = items.get(i);
            Objects.requireNonNull(item);
            this.items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
