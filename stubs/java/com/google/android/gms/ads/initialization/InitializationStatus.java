// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads SDK, not served here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
