// Stand-in for com.mopub.nativeads.NativeErrorCode (MoPub SDK, not served here).
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL, NETWORK_TIMEOUT, UNSPECIFIED
}
