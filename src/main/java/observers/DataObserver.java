package observers;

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

import kotlin.jvm.functions.Function1;

import app.images.ImageItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * One observer class serves two screens. The constructor fixes kind: 0 for collections, 1 for
 * choose image.
 */
public final class DataObserver implements Observer {

    public final int kind;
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
        // Any kind other than 0 takes the choose-image branch.
        switch (kind) {
            case 0: {
                ActivityCollections this$0 = (ActivityCollections) owner;
                List<ImageItem> it = (List<ImageItem>)value;
                int i = ActivityCollections.initialValue;
                Intrinsics.checkNotNullParameter((Object) this$0, "this$0");
                // Every emission is handled (the flag stays set), so the grid follows later loads.
                if (this$0.loading) {
                    // A null or empty list hides the progress bar (4 is INVISIBLE) and shows the
                    // empty view (0 is VISIBLE).
                    if (it == null || it.size() <= 0) {
                        ProgressBar progressBar = this$0.progressBar;
                        Intrinsics.checkNotNull((Object) progressBar);
                        progressBar.setVisibility(4);
                        LinearLayout linearLayout = this$0.emptyView;
                        Intrinsics.checkNotNull((Object) linearLayout);
                        linearLayout.setVisibility(0);
                        this$0.collections.clear();
                        if (this$0.imageAdapter != null) this$0.imageAdapter.notifyDataSetChanged();
                    } else {
                        // Replaces the stored collection with the emitted items, then builds a new
                        // two-column grid adapter over that list.
                        List<ImageItem> list = this$0.collections;
                        Intrinsics.checkNotNull((Object) list);
                        list.clear();
                        List<ImageItem> list2 = this$0.collections;
                        Intrinsics.checkNotNull((Object) list2);
                        list2.addAll(it);
                        List<ImageItem> list3 = this$0.collections;
                        Intrinsics.checkNotNull((Object) list3);
                        // Item taps on this adapter do nothing.
                        Function1 function1 = NoOpListAction.INSTANCE;
                        ActivityCollections activityCollections = this$0;
                        this$0.imageAdapter = new ImageAdapter(activityCollections, list3, function1);
                        RecyclerView recyclerView = this$0.recyclerView;
                        Intrinsics.checkNotNull((Object) recyclerView);
                        recyclerView.setLayoutManager(new GridLayoutManager(activityCollections, 2));
                        RecyclerView recyclerView2 = this$0.recyclerView;
                        Intrinsics.checkNotNull((Object) recyclerView2);
                        recyclerView2.setItemAnimator(new DefaultItemAnimator());
                        RecyclerView recyclerView3 = this$0.recyclerView;
                        Intrinsics.checkNotNull((Object) recyclerView3);
                        recyclerView3.setAdapter(this$0.imageAdapter);
                        ProgressBar progressBar2 = this$0.progressBar;
                        Intrinsics.checkNotNull((Object) progressBar2);
                        progressBar2.setVisibility(4);
                        this$0.emptyView.setVisibility(8);
                        RecyclerView.Adapter<?> adapter = this$0.imageAdapter;
                        Intrinsics.checkNotNull((Object) adapter);
                        adapter.notifyDataSetChanged();
                    }
                }

                return;
            }
            default: {
                ActivityChooseImage activityChooseImage = (ActivityChooseImage) owner;
                List<Object> list = (List<Object>) value;
                int defaultFlag = ActivityChooseImage.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activityChooseImage, "this$0");
                // Only handled while isFirstLoad is set. It is cleared only for a non-empty list,
                // so after an empty emission the next one is handled again.
                if (activityChooseImage.isFirstLoad) {
                    if (list != null && !list.isEmpty()) {
                        // Appends to the existing items rather than replacing them.
                        activityChooseImage.imageItems.addAll(list);
                        List<Object> list2 = activityChooseImage.imageItems;
                        activityChooseImage.imageAdapter = new images.ImageAdapter(activityChooseImage, list2);
                        activityChooseImage.getRecyclerView().setLayoutManager(new GridLayoutManager(activityChooseImage, 2));
                        activityChooseImage.getRecyclerView().setItemAnimator(new DefaultItemAnimator());
                        RecyclerView recyclerView = activityChooseImage.getRecyclerView();
                        images.ImageAdapter imageAdapter = activityChooseImage.imageAdapter;
                        // A missing adapter raises the uninitialized-property exception for
                        // "adapter".
                        if (imageAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        recyclerView.setAdapter((RecyclerView.Adapter) imageAdapter);
                        activityChooseImage.isFirstLoad = false;
                        RecyclerView.Adapter<?> imageAdapter2 = activityChooseImage.imageAdapter;
                        if (imageAdapter2 != null) {
                            imageAdapter2.notifyDataSetChanged();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                    // The native banner is loaded on every handled emission, whether or not the
                    // list was empty.
                    HnativeBannerView nativeAd = (HnativeBannerView) activityChooseImage.findViewById(R.id.nativeAd);
                    AdManager adManager = AdManager.INSTANCE;
                    adManager.loadNativeBanner(nativeAd, AdConstants.H_MOP_UP);
                    return;
                }
                return;
            }
        }
    }

}
