// Stand-in for com.mopub.common.CloseableLayout (MoPub SDK, not served here).
package com.mopub.common;

import android.content.Context;
import android.widget.FrameLayout;

public class CloseableLayout extends FrameLayout {
    public CloseableLayout(Context context) {
        super(context);
    }

    public interface OnCloseListener {
        void onClose();
    }
}
