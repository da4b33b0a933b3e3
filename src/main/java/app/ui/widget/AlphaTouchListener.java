/*
 * Touch listener base that fades a view to half opacity while it is pressed and calls the
 * subclass's onClick when the finger lifts inside the bounds the view had at touch-down. onTouch
 * drives pressIn and animateOut, which share the pressed flag and one Handler.
 */
package app.ui.widget;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public abstract class AlphaTouchListener implements View.OnTouchListener, View.OnClickListener {

    private boolean pressed;

    private Handler handler = new Handler();

    private float pressedAlpha = 0.5F;

    private Rect bounds;

    private final void pressIn(View view) {
        if (!pressed) {
            pressed = true;
            // The fade waits 50 ms, so a tap released sooner never shows it, because animateOut
            // removes this pending callback.
            handler.postDelayed(() -> {
                view.animate().alpha(pressedAlpha).setDuration(50);
            }, 50);
        }
    }

    private final void animateOut(View view) {
        if (pressed) {
            pressed = false;
            handler.removeCallbacksAndMessages(null);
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
                // bounds is in parent coordinates, so the view-relative touch point is offset by
                // left and top; e.g. left 100, width 50 and x 20 give 120, which is inside.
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
            default: {
                animateOut(v);
            }
        }
        // Returning true consumes the whole gesture, so the view's own click handling never runs.
        return true;
    }
}
