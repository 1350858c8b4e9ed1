// Stand-in for com.facebook.ads.NativeBannerAdView (Facebook Audience Network SDK, not served here).
package com.facebook.ads;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50
    }
}
