/*
 * Base binding for the native ad layout, exposing the body and headline views as fields.
 * ShimmerBinding holds its included banner binding as this type.
 */
package app.databinding.layouts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class NativeAdBindingBase extends ViewDataBinding {
    @NonNull
    public final View adBody;
    @NonNull
    public final View adHeadline;

    public NativeAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , View adBody, View adHeadline, CardView iconCard, CardView mediaCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adBody = adBody;
        this.adHeadline = adHeadline;
    }
}
