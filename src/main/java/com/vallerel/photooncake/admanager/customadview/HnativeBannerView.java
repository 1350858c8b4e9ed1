package com.vallerel.photooncake.admanager.customadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding.layouts.ShimmerBindingBase;
import dimens.DimensionUtils;
import strokes.StrokeStyle;

import com.vallerel.photooncake.photoeditor.collage.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Banner ad view with the same attribute-driven background as the advanced view, using the
 * layout's shimmerLayout as its placeholder.
 */
public final class HnativeBannerView extends ConstraintLayout {
  public ShimmerBindingBase binding;

  public HnativeBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    binding = (ShimmerBindingBase) DataBindingUtil
        .inflate(LayoutInflater.from(context), R.layout.hnative_banner_layout, this, true);
    // Indices follow R.styleable.HnativeView; index 2 is not read here.
    TypedArray ta = context.getTheme()
        .obtainStyledAttributes(attrs, R.styleable.HnativeView, 0, 0);
    ShimmerFrameLayout shimmerContainer = this.binding.shimmerLayout;
    int bgColor = ta.getColor(0, ContextCompat.getColor(getContext(), R.color.white));
    // Corner radius is a plain integer in dp, default 6.
    int cornerRadiusDp = ta.getInt(1, 6);
    int strokeColor = ta
        .getColor(3, ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
    int strokeWidth = ta.getInt(4, 1);
    StrokeStyle stroke = new StrokeStyle(getContext(), strokeColor, strokeWidth);
    final GradientDrawable backgroundDrawable = new GradientDrawable();
    backgroundDrawable.setColor(bgColor);
    backgroundDrawable.setCornerRadius(DimensionUtils.dpToPx(getContext(), cornerRadiusDp));
    backgroundDrawable.setStroke(stroke.width, stroke.color);
    getHLayoutHAdcontainerBinding().rootLayout.setBackground(backgroundDrawable);
  }

  public final ShimmerBindingBase getHLayoutHAdcontainerBinding() {
    return binding;
  }

  public final void setHLayoutHAdcontainerBinding(ShimmerBindingBase binding) {
    this.binding = binding;
  }

  /**
   * Toggles visibility between the shimmer view and the ad content.
   * @param visible true to show shimmer; false to show ad content
   */
  public final void setLoadingVisible(boolean visible) {
    // Shimmer and ad container always end with opposite visibility.
    if (visible) {
      binding.shimmerLayout.setVisibility(View.VISIBLE);
      binding.hAdContainer.setVisibility(View.GONE);
    } else {
      binding.shimmerLayout.setVisibility(View.GONE);
      binding.hAdContainer.setVisibility(View.VISIBLE);
    }
  }

  // Shows the given ad view or view in place of the shimmer;
  // set bits of i mark arguments that fall back to null
  public static void showAdContent(HnativeBannerView view, ViewGroup adView, View onLoadView,
      int i) {
    // Defaults
    if ((i & 1) != 0) {
      adView = null;
    }
    if ((i & 2) != 0) {
      onLoadView = null;
    }
    // If both views are given, onLoadView replaces adView, because each call clears the container
    // first.
    if (adView != null) {
      ViewGroup adContainerFL = view.getHLayoutHAdcontainerBinding().hAdContainer;
      // Keeps a single child; addView throws if the view already has a parent.
      adContainerFL.removeAllViews();
      adContainerFL.addView(adView);
      view.setLoadingVisible(false); // switch from shimmer to ad
    }

    if (onLoadView != null) {
      ViewGroup adContainerFL = view.getHLayoutHAdcontainerBinding().hAdContainer;
      adContainerFL.removeAllViews();
      adContainerFL.addView(onLoadView);
      view.setLoadingVisible(false); // switch from shimmer to ad
    }
  }
}
