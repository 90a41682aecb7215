// Stand-in for the support-v4 class that the StaggeredGrid AAR calls; hands on to MotionEvent.
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int findPointerIndex(MotionEvent event, int pointerId) { return event.findPointerIndex(pointerId); }
    public static int getPointerId(MotionEvent event, int pointerIndex) { return event.getPointerId(pointerIndex); }
    public static float getY(MotionEvent event, int pointerIndex) { return event.getY(pointerIndex); }
}
