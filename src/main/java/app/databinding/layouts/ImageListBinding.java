/*
 * Binds a list-item layout made of a root ConstraintLayout and one ImageView, with no variables to
 * evaluate. mapBindings fills two slots, the root at 0 and ivImages at 1, and the private
 * constructor passes them to the base as rootLayout and imageView. executeBindings,
 * hasPendingBindings and invalidateAll share mDirtyFlags under this instance's lock. invalidateAll
 * sets the flag to 1 and requests a rebind, and executeBindings resets it to 0.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

public class ImageListBinding extends ImageListBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImages, 1);
    }

    public long mDirtyFlags = -1L;

    public ImageListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ImageListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // The flag is already 1 here, so hasPendingBindings reports true until the scheduled pass
        // clears it.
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
