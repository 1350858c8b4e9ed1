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
  // set bits of mask mark arguments that fall back to null
  public static void showAdContent(HnativeBannerView view, ViewGroup adView, View contentView,
      int mask) {
    // Defaults
    if ((mask & 1) != 0) {
      adView = null;
    }
    if ((mask & 2) != 0) {
      contentView = null;
    }
    // If both views are given, contentView replaces adView, because each call clears the container
    // first.
    if (adView != null) {
      ViewGroup adContainer = view.getHLayoutHAdcontainerBinding().hAdContainer;
      // Keeps a single child; addView throws if the view already has a parent.
      adContainer.removeAllViews();
      adContainer.addView(adView);
      view.setLoadingVisible(false); // switch from shimmer to ad
    }

    if (contentView != null) {
      ViewGroup adContainer = view.getHLayoutHAdcontainerBinding().hAdContainer;
      adContainer.removeAllViews();
      adContainer.addView(contentView);
      view.setLoadingVisible(false); // switch from shimmer to ad
    }
  }
}
