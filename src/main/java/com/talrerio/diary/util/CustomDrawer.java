package com.talrerio.diary.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawer extends DrawerLayout {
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
            requestDisallowInterceptTouchEvent(true);
            return actionHandled;
        } else {
            boolean rest = false;

            try {
                rest = super.dispatchTouchEvent(event);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                rest = true;
            }

            return rest;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
