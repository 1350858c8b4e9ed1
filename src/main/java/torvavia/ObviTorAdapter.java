/*
 * Binds a list of frame entries to grid cells. Each bind loads the entry's path through Glide into
 * the frame image, and shows the download mark only while isAvailable is false. The adapter reads
 * the list it was given on every bind and count, so changes to that list show only after the
 * adapter is notified.
 */
package torvavia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cakemodel.ObviTor;

import com.bumptech.glide.Glide;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.cakeframeinput.ActivityInputTorvaVia;

import java.util.List;

/**
 * The frame grid: each frame's image, with a download mark on frames that are not saved yet.
 */
public class ObviTorAdapter extends RecyclerView.Adapter<ObviTorAdapter.FrameHolder> {
    public final ActivityInputTorvaVia activity;
    public final List<ObviTor> items;

    public static class FrameHolder extends RecyclerView.ViewHolder {
        public final ImageView frameImage;
        public final ImageView downloadMark;

        public FrameHolder(View view) {
            super(view);
            frameImage = view.findViewById(R.id.ivFrame);
            downloadMark = view.findViewById(R.id.ivDownload);
        }
    }

    public ObviTorAdapter(ActivityInputTorvaVia activity, List<ObviTor> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to the RecyclerView to add the cell to the
        // grid.
        return new FrameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cake_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        ObviTor item = items.get(position);
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(item.path).into(holder.frameImage);
        holder.downloadMark.setVisibility(item.isAvailable ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
