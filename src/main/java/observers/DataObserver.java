/*
 * One LiveData observer shared by two screens. The constructor that is used fixes kind: 0 for the
 * collections screen, 1 for the image picker. onChanged then casts owner and the emitted value to
 * match. For the collections screen, each emission replaces the shown list and rebuilds a
 * two-column grid. For the picker, the first non-empty emission fills a two-column grid once. The
 * observer reads and writes the owning activity's fields directly, so those views must exist
 * before data arrives.
 */
package observers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageAdapter;

import com.vallerel.photooncake.admanager.customadview.HnativeBannerView;
import com.vallerel.photooncake.photoeditor.collage.R;
import com.vallerel.photooncake.ui.collections.ActivityCollections;
import com.vallerel.photooncake.ui.images.ActivityChooseImage;

import app.ads.AdManager;

import app.constants.AdConstants;

import app.images.ImageItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DataObserver implements Observer {

    /**
     * Selects the branch in onChanged; any value other than 0 takes the picker branch, which casts
     * owner to ActivityChooseImage.
     */
    public final int kind;
    /**
     * Held as Object so one field serves both screens; its real type must agree with kind, or the
     * cast in onChanged fails.
     */
    public final Object owner;

    public DataObserver(ActivityCollections activityCollections) {
        kind = 0;
        owner = activityCollections;
    }

    public DataObserver(ActivityChooseImage activityChooseImage) {
        kind = 1;
        owner = activityChooseImage;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                ActivityCollections activity = (ActivityCollections) owner;
                List<ImageItem> it = (List<ImageItem>)value;
                // Every emission is handled (the flag stays set), so the grid follows later loads.
                if (activity.loading) {
                    // A null or empty list hides the progress bar and shows the empty view.
                    if (it == null || it.size() <= 0) {
                        ProgressBar progressBar = activity.progressBar;
                        Intrinsics.checkNotNull((Object) progressBar);
                        progressBar.setVisibility(View.INVISIBLE);
                        LinearLayout linearLayout = activity.emptyView;
                        Intrinsics.checkNotNull((Object) linearLayout);
                        linearLayout.setVisibility(View.VISIBLE);
                        // Clearing the shared list and notifying an existing adapter removes items
                        // left over from an earlier non-empty load.
                        activity.collections.clear();
                        if (activity.imageAdapter != null) activity.imageAdapter.notifyDataSetChanged();
                    } else {
                        // The list is cleared before copying, so a repeated emission replaces the
                        // items rather than appending to them; the adapter is also rebuilt on each
                        // non-empty emission.
                        List<ImageItem> list = activity.collections;
                        Intrinsics.checkNotNull((Object) list);
                        list.clear();
                        list.addAll(it);
                        // NoOpListAction is handed to the adapter as its list callback, so that
                        // callback does nothing on this screen.
                        activity.imageAdapter = new ImageAdapter(activity, list, NoOpListAction.INSTANCE);
                        RecyclerView recyclerView = activity.recyclerView;
                        Intrinsics.checkNotNull((Object) recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(activity.imageAdapter);
                        ProgressBar progressBar = activity.progressBar;
                        Intrinsics.checkNotNull((Object) progressBar);
                        progressBar.setVisibility(View.INVISIBLE);
                        activity.emptyView.setVisibility(View.GONE);
                        RecyclerView.Adapter<?> adapter = activity.imageAdapter;
                        Intrinsics.checkNotNull((Object) adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

                return;
            }
            default: {
                ActivityChooseImage activity = (ActivityChooseImage) owner;
                List<Object> list = (List<Object>) value;
                if (activity.isFirstLoad) {
                    // A null or empty emission leaves isFirstLoad set, so a later non-empty list
                    // can still fill the grid.
                    if (list != null && !list.isEmpty()) {
                        // Items are appended to imageItems without clearing; clearing isFirstLoad
                        // below keeps this from running a second time.
                        activity.imageItems.addAll(list);
                        activity.imageAdapter = new images.ImageAdapter(activity, activity.imageItems);
                        activity.getRecyclerView().setLayoutManager(new GridLayoutManager(activity, 2));
                        activity.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
                        RecyclerView recyclerView = activity.getRecyclerView();
                        images.ImageAdapter imageAdapter = activity.imageAdapter;
                        if (imageAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        recyclerView.setAdapter(imageAdapter);
                        activity.isFirstLoad = false;
                        imageAdapter.notifyDataSetChanged();
                    }
                    // The native banner is requested on every emission handled while isFirstLoad
                    // was set, including empty ones and the one that fills the grid; later
                    // emissions skip it.
                    HnativeBannerView nativeAd = activity.findViewById(R.id.nativeAd);
                    AdManager.INSTANCE.loadNativeBanner(nativeAd, AdConstants.H_MOP_UP);
                    return;
                }
                return;
            }
        }
    }

}
