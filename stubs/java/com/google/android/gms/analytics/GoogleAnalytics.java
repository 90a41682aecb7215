// Stand-in for Play Services' GoogleAnalytics (not served by any reachable registry): it reports nothing.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();
    /**
     * Context unused; the real one initializes from it.
     */
    public static GoogleAnalytics getInstance(Context context) { return INSTANCE; }
    public void reportActivityStart(Activity activity) { }
}
