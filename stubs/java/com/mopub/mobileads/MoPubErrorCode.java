// Stand-in for com.mopub.mobileads.MoPubErrorCode (MoPub SDK, not served here).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL, NETWORK_NO_FILL, NETWORK_TIMEOUT, INTERNAL_ERROR
}
