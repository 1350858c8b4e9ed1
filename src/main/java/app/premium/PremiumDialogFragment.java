package app.premium;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.databinding.layouts.HomeFilterDialogBindingBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Its action button calls onPurchase and then dismisses the dialog.
 */
public final class PremiumDialogFragment extends DialogFragment {
    public HomeFilterDialogBindingBase premiumBinding;
    public final Function0<Unit> onPurchase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        int bindingMarker = HomeFilterDialogBindingBase.NONE;
        androidx.databinding.DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Inflated without attaching to container; the binding root is what W returns.
        HomeFilterDialogBindingBase homeFilterDialogBindingBase = DataBindingUtil.inflate(inflater,
                com.vallerel.photooncake.photoeditor.collage.R.layout.layout_premium_dialog, container, false);
        Intrinsics.checkNotNullExpressionValue(homeFilterDialogBindingBase, "inflate(\n            inf…          false\n        )");
        premiumBinding = homeFilterDialogBindingBase;

        // Untitled dialog with a transparent background.
        Dialog u0 = getDialog();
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
        return premiumBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Relies on premiumBinding having been set in W.
        premiumBinding.actionButton.setOnClickListener(new ClickDispatcher(this));
    }

    /**
     * Invoked from the action button's click, before the dialog closes.
     */
    public PremiumDialogFragment(final Function0<Unit> onPurchase) {
        this.onPurchase = onPurchase;
    }
}
