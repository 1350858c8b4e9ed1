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

/**
 * Typed view handles for the premium plans layout. The subclass builds it from the array that
 * mapBindings fills.
 */
public abstract class PremiumPlansBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final ImageView crownIcon;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final AppCompatButton subscribeButton;
    @NonNull
    public final ScrollView plansScrollView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView planOneIcon;
    @NonNull
    public final ImageView planTwoIcon;
    @NonNull
    public final LinearLayout planOneLayout;
    @NonNull
    public final ImageView planThreeIcon;
    @NonNull
    public final ImageView planTwoBadgeIcon;
    @NonNull
    public final LinearLayout planThreeLayout;
    @NonNull
    public final ImageView tickIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Parameters are positional. The subclass passes array slots in exactly this order, so adding,
     * removing or reordering one shifts every later cast and ends in a ClassCastException or the
     * wrong view.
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
        // Must run first. The superclass records the root and the local field count, which is 0
        // here because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = btnFree;
        this.crownIcon = cancel;
        this.badgeIcon = hCloseIv;
        this.subscribeButton = hConfirmB;
        this.plansScrollView = hNonPremiumCL;
        this.rootLayout = hPremiumCL;
        this.headerLayout = plan1;
        this.planOneIcon = plan1Tick;
        this.planTwoIcon = plan1TickRound;
        this.planOneLayout = plan2;
        this.planThreeIcon = plan2Tick;
        this.planTwoBadgeIcon = plan2TickRound;
        this.planThreeLayout = plan3;
        this.tickIcon = plan3Tick;
        this.closeIcon = plan3TickRound;
        this.footerLayout = submit;
    }

    /** Inflates the plans layout, activity_pro_version, as ActivityProVersion's content. */
    public static PremiumPlansBindingBase inflate(LayoutInflater inflater) {
        return new PremiumPlansBinding(null, inflater.inflate(R.layout.activity_pro_version, null, false));
    }
}
