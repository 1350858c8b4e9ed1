/*
 * Base binding for the ad container layout. It keeps the root ConstraintLayout and its two
 * LinearLayouts as final fields, set once by the constructor, while the subclass supplies the
 * mapped views and the rebind bookkeeping.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AdContainerBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final LinearLayout hAdContainer;
    @NonNull
    public final LinearLayout hLoaderContainer;
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The order is hAdContainer, rootLayout, hLoaderContainer, and the subclass casts its slots to
     * match.
     */
    public AdContainerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout hAdContainer, ConstraintLayout rootLayout, LinearLayout hLoaderContainer) {
        // A local field count of 0 means the binding tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.hAdContainer = hAdContainer;
        this.rootLayout = rootLayout;
        this.hLoaderContainer = hLoaderContainer;
    }
}
