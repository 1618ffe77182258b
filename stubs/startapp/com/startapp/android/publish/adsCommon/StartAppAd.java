// Stand-in for the StartApp ad SDK, which is not served: it shows no ad (see README).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/** A full-screen ad that is never displayed. */
public class StartAppAd {
    public StartAppAd(Context context) {
    }

    /** Reports at once that no ad was displayed. */
    public void showAd(AdDisplayListener listener) {
        listener.adNotDisplayed(new Ad());
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
