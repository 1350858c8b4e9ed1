/*
 * Base binding for the shimmer placeholder layout. It holds the root, the ShimmerFrameLayout and
 * the ad container as final fields set once in the constructor. The subclass adds the included
 * banner binding and the rebind logic.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final ConstraintLayout hAdContainer;

    /**
     * The order is hAdContainer, rootLayout, shimmerLayout. The subclass passes slots 3, 0 and 1
     * in that order.
     */
    public ShimmerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout hAdContainer, ConstraintLayout rootLayout,
                                 ShimmerFrameLayout shimmerLayout) {
        // A local field count of 0, since no observable values are bound in this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.hAdContainer = hAdContainer;
        this.rootLayout = rootLayout;
        this.shimmerLayout = shimmerLayout;
    }
}
