/*
 * Click handler with two behaviours picked by constructor: the activity form (mode 1) clears the
 * image picker's selection, and the bottom-sheet form (mode 0) dismisses the insert sheet and asks
 * for a background. Both forms store their arguments as untyped host and target, which onClick
 * casts back by mode. In mode 1 the code resets selection marks, refreshes the fragment, empties
 * the picked list, notifies the adapter and resets the label, in that order, before the alert
 * closes.
 */
package dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.photooncake.zendaza.ActivityPickImages;
import com.vallerel.photooncake.zendaza.model.Image;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import picker.ImageFragment;

import java.util.ArrayList;

public final class PickerClickListener implements View.OnClickListener {
    /**
     * Holds the activity in mode 1 or the bottom sheet in mode 0; the cast in onClick relies on
     * mode matching the constructor used.
     */
    public final Object host;

    // 1: clears the picked images of ActivityPickImages; 0: alter-background option of the insert dialog
    public final int mode;

    public final Object target;

    public PickerClickListener(ActivityPickImages activityPickImages, AlertDialog alertDialog) {
        mode = 1;
        host = activityPickImages;
        target = alertDialog;
    }

    public PickerClickListener(BottomSheetDialog dialog, DialogFactory.InsertImageCallback callback) {
        mode = 0;
        host = dialog;
        target = callback;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 1:
                ActivityPickImages activityPickImages = (ActivityPickImages) host;
                AlertDialog alertDialog = (AlertDialog) target;
                int i = 0;
                // Each picked image must also be in allImages: indexOf matches by equals, and a
                // miss gives -1, which makes get throw.
                for (int size = activityPickImages.pickedImages.size() - 1; i <= size; i++) {
                    ArrayList<Image> arrayList = activityPickImages.allImages;
                    arrayList.get(arrayList.indexOf(activityPickImages.pickedImages.get(i))).selectedIndex = 0;
                }
                ImageFragment imageFragment = activityPickImages.imageFragment;
                // A missing property throws here, after the selection resets above are already
                // applied.
                if (imageFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageFragment");
                    throw null;
                }
                imageFragment.updateImages(activityPickImages.currentImages);
                activityPickImages.pickedImages.clear();
                RecyclerView.Adapter<?> adapter = activityPickImages.pickedImageAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pickedImageAdapter");
                    throw null;
                }
                adapter.notifyDataSetChanged();
                TextView textView = activityPickImages.tvSelected;
                // Without a label the click throws after the lists are already cleared, and the
                // alert stays open.
                if (textView != null) {
                    textView.setText("0 Selected");
                    alertDialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tvSelected");
                throw null;
            default:
                final BottomSheetDialog dialog = (BottomSheetDialog) host;
                final DialogFactory.InsertImageCallback callback = (DialogFactory.InsertImageCallback) target;
                // The sheet closes before onInsertBackground runs.
                dialog.dismiss();
                if (callback != null) {
                    callback.onInsertBackground();
                }
        }
    }
}
