/*
 * Shows the premium layout as a dialog with no title bar, a transparent window and cancel on
 * outside touch. Its action button gets a kind-0 ClickDispatcher that runs onPurchase and then
 * dismisses the fragment. onCreateView must run before onViewCreated, since the latter uses the
 * binding it stores.
 */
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

public final class PremiumDialogFragment extends DialogFragment {
    public HomeFilterDialogBindingBase premiumBinding;
    public final Function0<Unit> onPurchase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the binding root is what onCreateView returns.
        premiumBinding = DataBindingUtil.inflate(inflater,
                com.vallerel.photooncake.photoeditor.collage.R.layout.layout_premium_dialog, container, false);

        // Untitled dialog with a transparent background.
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        if (dialog != null && dialog.getWindow() != null) {
            final Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true);
        }
        return premiumBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Relies on premiumBinding having been set in onCreateView.
        premiumBinding.actionButton.setOnClickListener(new ClickDispatcher(this));
    }

    /**
     * The callback is kept, not called, until the action button is clicked.
     */
    public PremiumDialogFragment(final Function0<Unit> onPurchase) {
        this.onPurchase = onPurchase;
    }
}
