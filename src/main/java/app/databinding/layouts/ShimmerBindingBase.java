package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Typed handles for the shimmer layout: a ShimmerFrameLayout and two ConstraintLayouts.
 */
public abstract class ShimmerBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The order is rootLayout, contentLayout, shimmerLayout. The subclass passes slots 3, 0 and 1
     * in that order.
     */
    public ShimmerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout, ConstraintLayout contentLayout,
                                 ShimmerFrameLayout shimmerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.shimmerLayout = shimmerLayout;
    }
}
