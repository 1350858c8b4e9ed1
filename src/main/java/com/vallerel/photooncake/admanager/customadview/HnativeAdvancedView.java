package com.vallerel.photooncake.admanager.customadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.AdContainerBindingBase;
import dimens.DimensionUtils;
import strokes.StrokeStyle;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Ad view that shows a loading skeleton in loadingContainer until ad content is placed in
 * hAdContainer, inside a rounded, stroked background built from styled attributes.
 */
public final class HnativeAdvancedView extends ConstraintLayout {
  // Sentinel meaning no alternative layout attribute was set
  public final int unsetResId;
  public AdContainerBindingBase binding;

  public HnativeAdvancedView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Assigned before the attributes are read so that the check against the shimmer attribute
    // works; an app resource id does not take this negative value.
    unsetResId = -1234;
    // Inflated with attachToParent true, so the layout's views are children of this view before
    // the background and skeleton are applied.
    binding = (AdContainerBindingBase) DataBindingUtil
        .inflate(LayoutInflater.from(context), R.layout.hnative_advanced_layout, this, true);
    // Indices 0 to 4 below follow the order of R.styleable.HnativeView; reordering that array
    // changes which attribute each index reads.
    TypedArray ta = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.HnativeView, 0, 0);
    int bgColor = ta.getColor(0, ContextCompat.getColor(getContext(), R.color.white));
    // Corner radius is read as a plain integer in dp, default 6, and converted to pixels when
    // applied.
    int cornerRadiusDp = ta.getInt(1, 6);
    int strokeColor = ta.getColor(3, ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
    int strokeWidth = ta.getInt(4, 1);
    StrokeStyle stroke = new StrokeStyle(getContext(), strokeColor, strokeWidth);
    final GradientDrawable backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setColor(bgColor);
    backgroundDrawable.setCornerRadius(DimensionUtils.dpToPx(getContext(), cornerRadiusDp));
    backgroundDrawable.setStroke(stroke.width, stroke.color);
    getHLayoutHAdcontainerBinding().rootLayout.setBackground(backgroundDrawable);
    LinearLayout loaderContainer = getHLayoutHAdcontainerBinding().hLoaderContainer;
    // Clears anything the layout put in the loading container, so it holds only the skeleton added
    // below.
    loaderContainer.removeAllViews();
    View nativeAdSkeleton;
    @LayoutRes
    int shimmerResId = ta.getResourceId(2, this.unsetResId);
    if (shimmerResId == this.unsetResId) {
      ShimmerFrameLayout shimmerContainer = new ShimmerFrameLayout(getContext());
      // Full parent width and a fixed height of 270dp, the same for both skeletons.
      shimmerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) DimensionUtils.dpToPx(shimmerContainer.getContext(), 270)));
      @LayoutRes
      int resId = R.layout.shimmer_native_big;
      LayoutInflater
          .from(shimmerContainer.getContext())
          .inflate(resId, shimmerContainer);
      nativeAdSkeleton = shimmerContainer;
    } else {
      ConstraintLayout
          shimmerContainer =
          new ConstraintLayout(getContext());
      shimmerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) DimensionUtils.dpToPx(shimmerContainer.getContext(), 270)));
      // Padding is 4 raw pixels, not dp.
      shimmerContainer.setPadding(4, 4, 4, 4);
      LayoutInflater
          .from(shimmerContainer.getContext())
          .inflate(R.layout.native_advanced_alternative, shimmerContainer);
      nativeAdSkeleton = shimmerContainer;
    }
    loaderContainer.addView(nativeAdSkeleton);
  }

  public final AdContainerBindingBase getHLayoutHAdcontainerBinding() {
    return binding;
  }

  public final void setHLayoutHAdcontainerBinding(AdContainerBindingBase binding) {
    this.binding = binding;
  }

  /**
   * Toggles visibility between the loading placeholder and the ad content.
   * @param visible true to show the placeholder; false to show ad content
   *
   * */
  public final void setLoadingVisible(boolean visible) {
    // The two containers always end with opposite visibility.
    if (visible) {
      binding.hLoaderContainer.setVisibility(View.VISIBLE);
      binding.hAdContainer.setVisibility(View.GONE);
    } else {
      binding.hLoaderContainer.setVisibility(View.GONE);
      binding.hAdContainer.setVisibility(View.VISIBLE);
    }
  }

  // Shows the given ad view or view in place of the placeholder;
  // set bits of mask mark arguments that fall back to null
  public static void  showAdContent(
      HnativeAdvancedView view, ViewGroup adView, View contentView, int mask) {
    // mask = 3 drops both arguments, which leaves the view unchanged.
    if ((mask & 1) != 0) {
      adView = null;
    }
    if ((mask & 2) != 0) {
      contentView = null;
    }
    // If both views are given, each clears the container, so only contentView stays; if neither is
    // given, the placeholder stays visible.
    if (adView != null) {
      LinearLayout adContainer = view.getHLayoutHAdcontainerBinding().hAdContainer;
      adContainer.removeAllViews();
      adContainer.addView(adView);
      view.setLoadingVisible(false); // switch from shimmer to ad
    }
    if (contentView != null) {
      LinearLayout adContainer = view.getHLayoutHAdcontainerBinding().hAdContainer;
      adContainer.removeAllViews();
      adContainer.addView(contentView);
      view.setLoadingVisible(false); // switch from shimmer to ad
    }
  }
}
