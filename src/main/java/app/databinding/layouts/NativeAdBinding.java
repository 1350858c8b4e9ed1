/*
 * Binds a native ad layout whose root ConstraintLayout holds a media card, an icon card, a body
 * view and a headline view. mapBindings fills five slots from the ids above. The private
 * constructor passes slots 3, 4, 2 and 1 to the base as body, headline, icon card and media card.
 * There are no variables, so a rebind only clears mDirtyFlags.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

public class NativeAdBinding extends NativeAdBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.media_card, 1);
        sViewsWithIds.put(R.id.icon_card, 2);
        sViewsWithIds.put(R.id.ad_body, 3);
        sViewsWithIds.put(R.id.ad_headline, 4);
    }

    public long mDirtyFlags = -1L;

    public NativeAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private NativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ad_body and ad_headline are cast only to View, so any view type in those positions of
        // the layout fits these slots.
        super(bindingComponent, root, 0, (View) bindings[3], (View) bindings[4], (CardView) bindings[2],
                (CardView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 0, the root, had its mapping tag cleared just above; this line then tags the root
        // with the binding itself.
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
