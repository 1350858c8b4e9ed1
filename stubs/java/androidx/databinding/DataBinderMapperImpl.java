// Stand-in for the mapper that the databinding compiler writes for the app (androidx.databinding.DataBinderMapperImpl):
// a layout id to the app's binding class for it.
package androidx.databinding;

import android.view.View;

import app.databinding.layouts.AdContainerBinding;
import app.databinding.layouts.HomeFilterDialogBinding;
import app.databinding.layouts.NativeAdBinding;
import app.databinding.layouts.PremiumPlansBinding;
import app.databinding.layouts.ShimmerBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

final class DataBinderMapperImpl {
    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        if (layoutId == R.layout.hnative_advanced_layout) return new AdContainerBinding(component, root);
        if (layoutId == R.layout.hnative_banner_layout) return new ShimmerBinding(component, root);
        if (layoutId == R.layout.shimmer_native_banner) return new NativeAdBinding(component, root);
        if (layoutId == R.layout.activity_pro_version) return new PremiumPlansBinding(component, root);
        if (layoutId == R.layout.layout_premium_dialog) return new HomeFilterDialogBinding(component, root);
        return null;
    }
}
