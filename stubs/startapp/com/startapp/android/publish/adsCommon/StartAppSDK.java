// Stand-in for the StartApp ad SDK, which is not served: it shows no ad (see README).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    /** Nothing to set up: no ad is ever fetched. */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
