/*
 * Binds an ad container layout and exposes its views as fields; it has no variables or expressions
 * to evaluate. The root is a ConstraintLayout that holds a loader LinearLayout and an ad
 * LinearLayout. The public constructor walks the inflated tree with mapBindings into a three-slot
 * array, and the private constructor passes those slots to the base class and marks a rebind as
 * pending. mDirtyFlags is the only state: it is 1 while a rebind is pending and 0 after
 * executeBindings.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

public class AdContainerBinding extends AdContainerBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 (hLoaderContainer) becomes hLoaderContainer. Slot 2 (hAdContainer) becomes
        // hAdContainer.
        sViewsWithIds.put(R.id.hLoaderContainer, 1);
        sViewsWithIds.put(R.id.hAdContainer, 2);
    }

    public long mDirtyFlags = -1L;

    public AdContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 is the root and slots 1 and 2 come from sViewsWithIds. There are no
        // included layouts, so null is passed for them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AdContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (ConstraintLayout) bindings[0],
                (LinearLayout) bindings[1]);
        // Clears the tag that mapBindings used to find the root, so the tag is not left on the
        // view.
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
