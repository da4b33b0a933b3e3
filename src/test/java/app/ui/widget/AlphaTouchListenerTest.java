package app.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlphaTouchListenerTest {

    @Test
    public void releaseClicksOnlyInsideTheViewsBounds() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 50);
        int[] clicks = {0};
        AlphaTouchListener listener = new AlphaTouchListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        };
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 20, 0));
        assertEquals(1, clicks[0]);
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 20, 0));
        assertEquals(1, clicks[0]);
    }
}
