/*
 * Base binding for the filter dialog. It receives the dialog's button, layout and two text views,
 * and exposes the button as actionButton for callers to use.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFilterDialogBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final AppCompatButton actionButton;

    public HomeFilterDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton actionButton, ConstraintLayout homeFilterDialogLayout, TextView infoView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }
}
