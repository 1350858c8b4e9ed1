package app.premium;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.l_2;

import app.databinding.layouts.HomeFilterDialogBindingBase;

import m7.i_2;

import ze.k_2;

/**
 * Its action button calls onPurchase and then dismisses the dialog.
 */
public final class PremiumDialogFragment extends l_2 {
    public HomeFilterDialogBindingBase premiumBinding;
    public final if_.a_2<k_2> onPurchase;

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        i_2.i(inflater, "inflater");
        int bindingMarker = HomeFilterDialogBindingBase.initMarker;
        androidx.databinding.b_2 component = androidx.databinding.d_2.a;
        // Inflated without attaching to container; the binding root is what W returns.
        HomeFilterDialogBindingBase homeFilterDialogBindingBase = (HomeFilterDialogBindingBase) ViewDataBinding.g(inflater,
                com.vallerel.photooncake.photoeditor.collage.R.layout.layout_premium_dialog, container, false, null);
        i_2.h(homeFilterDialogBindingBase, "inflate(\n            inf…          false\n        )");
        premiumBinding = homeFilterDialogBindingBase;

        // Untitled dialog with a transparent background.
        if (u0 != null && u0.getWindow() != null) {
            if (u0 != null) {
                final Window window = u0.getWindow();
                if (window != null) {
                    // Android requires requestFeature before the window content is set, so it is
                    // done while the view is still being created.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                }
            }
            if (u0 != null) {
                final Window window = u0.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }

        if (u0 != null) {
            // A touch outside the dialog dismisses it.
            u0.setCanceledOnTouchOutside(true);
        }
        return premiumBinding.r;
    }

    @Override
    public void j0(View view, Bundle savedInstanceState) {
        i_2.i(view, "view");
        // Relies on premiumBinding having been set in W.
        premiumBinding.actionButton.setOnClickListener(new ClickDispatcher(this));
    }

    /**
     * Invoked from the action button's click, before the dialog closes.
     */
    public PremiumDialogFragment(final if_.a_2<k_2> onPurchase) {
        this.onPurchase = onPurchase;
    }
}
