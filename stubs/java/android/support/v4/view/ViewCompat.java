// Stand-in for the support-v4 class that the StaggeredGrid AAR calls; hands on to View.
package android.support.v4.view;

import android.view.View;

/**
 * No pre-API-16 fallback, unlike support-v4's ViewCompat.
 */
public class ViewCompat {
    public static boolean hasTransientState(View view) { return view.hasTransientState(); }
    public static void postOnAnimation(View view, Runnable action) { view.postOnAnimation(action); }
}
