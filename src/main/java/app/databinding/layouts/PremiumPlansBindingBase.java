/*
 * Base binding for the premium plans screen. Its constructor takes every mapped view of the layout
 * in a fixed parameter order and keeps sixteen of them as public final fields for the screen's
 * code to use. The static inflate method builds the concrete binding from a fresh inflation of the
 * layout. Callers therefore get a binding whose views are mapped and whose first rebind is already
 * scheduled.
 */
package app.databinding.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

public abstract class PremiumPlansBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final Button btnFree;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final ImageView hCloseIv;
    @NonNull
    public final AppCompatButton hConfirmB;
    @NonNull
    public final ScrollView hNonPremiumCL;
    @NonNull
    public final ConstraintLayout hPremiumCL;
    @NonNull
    public final LinearLayout plan1;
    @NonNull
    public final ImageView plan1Tick;
    @NonNull
    public final ImageView plan1TickRound;
    @NonNull
    public final LinearLayout plan2;
    @NonNull
    public final ImageView plan2Tick;
    @NonNull
    public final ImageView plan2TickRound;
    @NonNull
    public final LinearLayout plan3;
    @NonNull
    public final ImageView plan3Tick;
    @NonNull
    public final ImageView plan3TickRound;
    @NonNull
    public final RelativeLayout submit;

    /**
     * Parameters are sorted by name, not by slot number. The subclass's argument list is therefore
     * the only place where a slot is matched to a parameter, and it must follow this order
     * exactly.
     */
    public PremiumPlansBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout bottom, Button btnFree, ImageView cancel
            , CardView cardSub, TextView hAcknowledDetailTv, CardView hAcknowledgeCv
            , TextView hAutoRenewDetailsTv, ImageView hCloseIv, AppCompatButton hConfirmB
            , LinearLayout hCounterLL, TextView hDaysDetailTv, TextView hDaysTv
            , ImageView hGradientIv, TextView hHoursDetailsTv, TextView hHoursTv
            , TextView hMinutesDetailsTv, TextView hMinutesTv, ScrollView hNonPremiumCL
            , ConstraintLayout hPremiumCL, ImageView hPremiumheader, TextView hPurchaseDateDetailsTv
            , TextView hRemainingTimeTv, TextView hSecondsDetailsTv, TextView hSecondsTv
            , TextView hSubscriptionTypeDetailsTv, LinearLayout linearLayout
            , LinearLayout llPremiumAssets, LinearLayout llPremiumCake, LinearLayout llPremiumRemoveAds
            , LinearLayout llPremiumRemoveWatermark, LinearLayout llPremiumUnlimitedFonts
            , LinearLayout llPremiumUnlimitedGraphics, ImageView mainheader, LinearLayout plan1
            , ImageView plan1Tick, ImageView plan1TickRound, LinearLayout plan2, ImageView plan2Tick
            , ImageView plan2TickRound, LinearLayout plan3, ImageView plan3Tick, ImageView plan3TickRound
            , RelativeLayout submit, LinearLayout topLayout, TextView tvReSub, TextView txtinfo
            , TextView txttitle) {
        // No observable fields are registered, since the subclass passes a local field count of 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFree = btnFree;
        this.cancel = cancel;
        this.hCloseIv = hCloseIv;
        this.hConfirmB = hConfirmB;
        this.hNonPremiumCL = hNonPremiumCL;
        this.hPremiumCL = hPremiumCL;
        this.plan1 = plan1;
        this.plan1Tick = plan1Tick;
        this.plan1TickRound = plan1TickRound;
        this.plan2 = plan2;
        this.plan2Tick = plan2Tick;
        this.plan2TickRound = plan2TickRound;
        this.plan3 = plan3;
        this.plan3Tick = plan3Tick;
        this.plan3TickRound = plan3TickRound;
        this.submit = submit;
    }

    /** Inflates the plans layout, activity_pro_version, as ActivityProVersion's content. */
    public static PremiumPlansBindingBase inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the inflater returns the layout's own root
        // unattached, and the layout_ attributes on that root are not applied until it is added to
        // a parent. A null binding component is passed to the binding.
        return new PremiumPlansBinding(null, inflater.inflate(R.layout.activity_pro_version, null, false));
    }
}
