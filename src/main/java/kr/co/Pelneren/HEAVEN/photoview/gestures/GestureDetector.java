/*
 * Declares the contract for a touch-event gesture detector that reports drags, flings and scales
 * to an OnGestureListener.
 */
package kr.co.Pelneren.HEAVEN.photoview.gestures;

import android.view.MotionEvent;

/**
 * Detector for gesture events.
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
