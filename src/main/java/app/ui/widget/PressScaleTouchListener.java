/*
 * Touch listener base that shrinks a view to 95% and fades it to 70% while pressed, and calls the
 * subclass's onClick when the finger lifts within the bounds the view had at touch-down. Every
 * event is consumed, so the view's own click handling is bypassed.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class PressScaleTouchListener implements View.OnTouchListener, View.OnClickListener {

    private boolean pressed;

    /**
     * Bound to the creating thread's Looper; removeCallbacksAndMessages(null) in animateOut
     * cancels any press animation still waiting out its 50 ms delay.
     */
    private Handler handler = new Handler();

    private float pressedAlpha = 0.7F;

    private float pressedScale = 0.95F;

    private Rect bounds;

    private final void pressIn(View view) {
        // The pressed flag keeps repeated MOVE events inside the bounds from posting the animation
        // again.
        if (!pressed) {
            pressed = true;
            handler.postDelayed(() -> {
                // view.animate() returns the same animator each time, so the three calls run as
                // one 50 ms animation.
                view.animate().scaleX(pressedScale).setDuration(50);
                view.animate().scaleY(pressedScale).setDuration(50);
                view.animate().alpha(pressedAlpha).setDuration(50);
            }, 50);
        }
    }

    private final void animateOut(View view) {
        if (pressed) {
            pressed = false;
            handler.removeCallbacksAndMessages(null);
            view.animate().scaleX(1).setDuration(100);
            view.animate().scaleY(1).setDuration(100);
            view.animate().alpha(1f).setDuration(100);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                bounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                pressIn(v);
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (bounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    onClick(v);
                }
                animateOut(v);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (bounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                    pressIn(v);
                } else {
                    animateOut(v);
                }
                break;
            }
            // Cancel and every other action restore the view without clicking.
            default: {
                animateOut(v);
            }
        }
        return true;
    }
}
