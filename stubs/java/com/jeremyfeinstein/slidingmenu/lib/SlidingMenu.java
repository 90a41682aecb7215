// Stand-in for the SlidingMenu library (jfeinstein), which no reachable registry serves.
// A small working side menu with only the members the app calls: it lies over the activity's
// content, holds the inflated menu layout (whose onClick handlers reach the activity), and
// showMenu opens it or, when it is open, closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private final View shade;
    private final FrameLayout behind;
    private int behindOffset;

    public SlidingMenu(Context context) {
        super(context);
        shade = new View(context);
        shade.setBackgroundColor(Color.argb(90, 0, 0, 0));
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(true);
            }
        });
        addView(shade, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind = new FrameLayout(context);
        behind.setClickable(true);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * These setters do nothing, while the real SlidingMenu applies mode, touch mode, shadow and
     * fade degree.
     */
    public void setMode(int mode) { }

    public void setTouchModeAbove(int mode) { }

    public void setShadowWidthRes(int resId) { }

    public void setShadowDrawable(int resId) { }

    public void setFadeDegree(float degree) { }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
    }

    /**
     * slideStyle is ignored, unlike in the real library.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
    }

    /**
     * animate is ignored; the real one slides the menu in.
     */
    public void showMenu(boolean animate) {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
        bringToFront();
    }
}
