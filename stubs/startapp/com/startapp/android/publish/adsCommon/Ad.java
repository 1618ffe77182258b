// Stand-in for the StartApp ad SDK, which is not served: it shows no ad (see README).
package com.startapp.android.publish.adsCommon;

/** The ad that a listener is told about. */
public class Ad {
}
