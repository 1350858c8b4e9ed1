/*
 * Base binding for the list item, holding the root layout and its image view as final fields.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageListBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ImageListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout rootLayout, ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}
