/*
 * Binds a dialog layout whose root RelativeLayout holds a ConstraintLayout, two TextViews and an
 * AppCompatButton. There are no variables, so binding only toggles a pending flag. The public
 * constructor maps the view tree into five slots: slot 0 is the root and slots 1 to 4 come from
 * sViewsWithIds. The private constructor passes slots 4, 1, 3 and 2 to the base, in that order, as
 * button, layout, info text and title text.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

public class HomeFilterDialogBinding extends HomeFilterDialogBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hHomeFilterDialogCl, 1);
        sViewsWithIds.put(R.id.txttitle, 2);
        sViewsWithIds.put(R.id.txtinfo, 3);
        sViewsWithIds.put(R.id.hConfirmB, 4);
    }

    public long mDirtyFlags = -1L;

    public HomeFilterDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are the root plus the four ids above. Any slot whose view is not found in the
        // tree stays null, since the array starts out empty.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private HomeFilterDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[4], (ConstraintLayout) bindings[1],
                (TextView) bindings[3], (TextView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be fetched from the
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings to run in a later pass instead of binding inline.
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
