// Stand-in for the StartApp ad SDK, which is not served: it shows no ad (see README).
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

/** An empty view where the banner would be. */
public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
