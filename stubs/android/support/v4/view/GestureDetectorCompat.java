// Stand-in for the old support library's android.support.v4.view.GestureDetectorCompat (com.android.support,
// not served), which compact-calendar-view 3.0.0 loads at run time; it hands on to androidx's GestureDetectorCompat.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Lacks setOnDoubleTapListener, unlike the support class.
 */
public final class GestureDetectorCompat {

    private final androidx.core.view.GestureDetectorCompat detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new androidx.core.view.GestureDetectorCompat(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
