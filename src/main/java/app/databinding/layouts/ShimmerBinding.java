/*
 * Binds a loading placeholder layout: a root ConstraintLayout with a ShimmerFrameLayout that
 * includes the native banner layout, plus an ad container ConstraintLayout. mapBindings receives
 * sIncludes as well as sViewsWithIds, so slot 2 gets the included layout's binding object instead
 * of a view, and this binding adopts it as a child. executeBindings, hasPendingBindings and
 * invalidateAll each act on this binding's own mDirtyFlags and then forward to that child. One
 * rebind of the parent therefore also covers the banner.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class ShimmerBinding extends ShimmerBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Four slots: 0 is the root, 1 the shimmer layout, 2 the included banner binding and 3
        // hAdContainer. The include arrays are indexed by the slot of the view that contains the
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // View 1 includes the shimmer_native_banner layout as binding 2
        sIncludes.layouts[1] = new String[]{"shimmer_native_banner"};
        sIncludes.indexes[1] = new int[]{2};
        sIncludes.layoutIds[1] = new int[]{R.layout.shimmer_native_banner};
        sViewsWithIds = new SparseIntArray();
        // hAdContainer takes slot 3 and becomes hAdContainer, while the root view in slot 0 becomes
        // rootLayout.
        sViewsWithIds.put(R.id.hAdContainer, 3);
    }

    public final NativeAdBindingBase nativeBannerBinding;
    public long mDirtyFlags = -1L;

    public ShimmerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ShimmerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[0],
                (ShimmerFrameLayout) bindings[1]);
        rootLayout.setTag(null);
        shimmerLayout.setTag(null);
        // This slot holds a binding rather than a view, which is why it is cast to the binding
        // base type.
        nativeBannerBinding = (NativeAdBindingBase) bindings[2];
        if (nativeBannerBinding != null) {
            // Setting this as the containing binding makes a rebind requested by the child go
            // through this parent, so both run in the parent's pass.
            nativeBannerBinding.mContainingBinding = this;
        }
        root.setTag(R.id.dataBinding, this);
        // Unlike the other layouts here, the constructor calls invalidateAll, which marks the
        // included binding dirty as well before the first pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        nativeBannerBinding.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flag is clear, it still reports pending while the included
        // banner has pending work.
        if (nativeBannerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Invalidating the child before requestRebind means both bindings are flagged when the
        // scheduled pass runs.
        nativeBannerBinding.invalidateAll();
        requestRebind();
    }
}
