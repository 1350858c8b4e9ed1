/*
 * Binds a large screen layout: a root ConstraintLayout with 47 id'd descendants. Among them are a
 * ConstraintLayout, a ScrollView, three LinearLayouts named plan1 to plan3 each with two tick
 * ImageViews, and several buttons and text views. Nothing is evaluated, so binding only clears a
 * pending flag. sViewsWithIds assigns the 47 ids to slots 1 to 47, and mapBindings is asked for 48
 * slots so that slot 0 can hold the root. The private constructor casts each slot to the type the
 * base constructor expects, in the base's parameter order rather than slot order.
 */
package app.databinding.layouts;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallerel.photooncake.photoeditor.collage.R;

public class PremiumPlansBinding extends PremiumPlansBindingBase {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hPremiumCL, 1);
        sViewsWithIds.put(R.id.hGradientIv, 2);
        sViewsWithIds.put(R.id.hCloseIv, 3);
        sViewsWithIds.put(R.id.hPremiumheader, 4);
        sViewsWithIds.put(R.id.hRemainingTimeTv, 5);
        sViewsWithIds.put(R.id.hCounterLL, 6);
        sViewsWithIds.put(R.id.hDaysTv, 7);
        sViewsWithIds.put(R.id.hDaysDetailTv, 8);
        sViewsWithIds.put(R.id.hHoursTv, 9);
        sViewsWithIds.put(R.id.hHoursDetailsTv, 10);
        sViewsWithIds.put(R.id.hMinutesTv, 11);
        sViewsWithIds.put(R.id.hMinutesDetailsTv, 12);
        sViewsWithIds.put(R.id.hSecondsTv, 13);
        sViewsWithIds.put(R.id.hSecondsDetailsTv, 14);
        sViewsWithIds.put(R.id.linearLayout, 15);
        sViewsWithIds.put(R.id.hAcknowledDetailTv, 16);
        sViewsWithIds.put(R.id.hAutoRenewDetailsTv, 17);
        sViewsWithIds.put(R.id.hPurchaseDateDetailsTv, 18);
        sViewsWithIds.put(R.id.cardsub, 19);
        sViewsWithIds.put(R.id.hSubscriptionTypeDetailsTv, 20);
        sViewsWithIds.put(R.id.hAcknowledgeCv, 21);
        sViewsWithIds.put(R.id.txttitle, 22);
        sViewsWithIds.put(R.id.txtinfo, 23);
        sViewsWithIds.put(R.id.hConfirmB, 24);
        // Slot 25 is cast to ScrollView in the constructor, so this id must stay on a ScrollView
        // in the layout or the cast throws ClassCastException.
        sViewsWithIds.put(R.id.hNonPremiumCL, 25);
        sViewsWithIds.put(R.id.mainheader, 26);
        sViewsWithIds.put(R.id.topLayout, 27);
        sViewsWithIds.put(R.id.llPremiumRemoveAds, 28);
        sViewsWithIds.put(R.id.llPremiumAssets, 29);
        sViewsWithIds.put(R.id.llPremiumRemoveWatermark, 30);
        sViewsWithIds.put(R.id.llPremiumUnlimitedFonts, 31);
        sViewsWithIds.put(R.id.llPremiumCake, 32);
        sViewsWithIds.put(R.id.llPremiumUnlimitedGraphics, 33);
        sViewsWithIds.put(R.id.bottom, 34);
        sViewsWithIds.put(R.id.plan1, 35);
        sViewsWithIds.put(R.id.plan1TickRound, 36);
        sViewsWithIds.put(R.id.plan1Tick, 37);
        sViewsWithIds.put(R.id.plan2, 38);
        sViewsWithIds.put(R.id.plan2TickRound, 39);
        sViewsWithIds.put(R.id.plan2Tick, 40);
        sViewsWithIds.put(R.id.plan3, 41);
        sViewsWithIds.put(R.id.plan3TickRound, 42);
        sViewsWithIds.put(R.id.plan3Tick, 43);
        sViewsWithIds.put(R.id.tv_re_sub, 44);
        sViewsWithIds.put(R.id.submit, 45);
        sViewsWithIds.put(R.id.btnFree, 46);
        sViewsWithIds.put(R.id.cancel, 47);
    }

    public long mDirtyFlags = -1L;

    public PremiumPlansBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the 47 mapped ids plus the root at slot 0. The count must be greater than the
        // highest slot in sViewsWithIds, 47, or mapBindings would index past the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, null, sViewsWithIds));
    }

    private PremiumPlansBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base's first parameter, bottom, gets slot 34 (R.id.bottom), the second, btnFree,
        // gets slot 46, and the third, cancel, gets slot 47. A new view needs an entry in
        // sViewsWithIds, a larger slot count above and an argument at the matching position here.
        // Many arguments share the type TextView or ImageView, so a swapped pair would still
        // compile.
        super(bindingComponent, root, 0, (LinearLayout) bindings[34], (Button) bindings[46],
                (ImageView) bindings[47], (CardView) bindings[19], (TextView) bindings[16],
                (CardView) bindings[21], (TextView) bindings[17], (ImageView) bindings[3],
                (AppCompatButton) bindings[24], (LinearLayout) bindings[6], (TextView) bindings[8],
                (TextView) bindings[7], (ImageView) bindings[2], (TextView) bindings[10],
                (TextView) bindings[9], (TextView) bindings[12], (TextView) bindings[11],
                (ScrollView) bindings[25], (ConstraintLayout) bindings[1], (ImageView) bindings[4],
                (TextView) bindings[18], (TextView) bindings[5], (TextView) bindings[14],
                (TextView) bindings[13], (TextView) bindings[20], (LinearLayout) bindings[15],
                (LinearLayout) bindings[29], (LinearLayout) bindings[32], (LinearLayout) bindings[28],
                (LinearLayout) bindings[30], (LinearLayout) bindings[31], (LinearLayout) bindings[33],
                (ImageView) bindings[26], (LinearLayout) bindings[35], (ImageView) bindings[37],
                (ImageView) bindings[36], (LinearLayout) bindings[38], (ImageView) bindings[40],
                (ImageView) bindings[39], (LinearLayout) bindings[41], (ImageView) bindings[43],
                (ImageView) bindings[42], (RelativeLayout) bindings[45], (LinearLayout) bindings[27],
                (TextView) bindings[44], (TextView) bindings[23], (TextView) bindings[22]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so DataBindingUtil.getBinding can find it from the
        // view.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // mDirtyFlags is 1 at this point, so the first scheduled pass finds work pending.
        requestRebind();
    }

    /**
     * With nothing to evaluate, running the pending bindings only marks the binding clean.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * True from construction until the first executeBindings, and true again after each
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Marks the binding dirty under the lock before scheduling, so a hasPendingBindings call in
     * between already sees the pending state.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
