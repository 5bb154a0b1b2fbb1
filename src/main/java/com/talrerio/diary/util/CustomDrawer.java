/*
 * A DrawerLayout that tracks the latest disallow-intercept request from its children and lifts it
 * around multi-pointer events, so the drawer still sees them. Other events dispatch normally, with
 * any IllegalArgumentException caught.
 */
package com.talrerio.diary.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawer extends DrawerLayout {
    /**
     * Last value given to requestDisallowInterceptTouchEvent; false until a child asks.
     */
    private boolean disallowIntercept = false;

    public CustomDrawer(Context context) {
        super(context);
    }

    public CustomDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean actionHandled = super.dispatchTouchEvent(event);
            // Restores the child's request once the drawer has seen the event.
            requestDisallowInterceptTouchEvent(true);
            return actionHandled;
        } else {
            boolean handled = false;

            try {
                handled = super.dispatchTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // A swallowed exception is reported as consumed.
                handled = true;
            }

            return handled;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Stored before forwarding so dispatchTouchEvent can restore it later.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
