/*
 * Covers FloatBallManager and FloatBallController: showing once, dismissing, and reattaching after
 * the view is removed. It also covers the touch handling, where a held press drags the ball,
 * release snaps it to an edge, and delayed handler messages record the side and then dim it. A
 * quick tap only clicks. Time moves only when the main looper is advanced by hand, so every
 * delayed step needs an idle call.
 */
package floatball;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import testsupport.SdkTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class FloatBallTest extends SdkTestBase {
    private int clicks;

    /**
     * Dispatches a single event at window coordinates straight to the ball view and recycles it
     * afterwards.
     */
    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        FloatBallManager.floatView.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Moves the paused main looper ahead by the given time so that delayed handler messages run.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void showOnceAtAQuarterHeightWithTheClickListenerAndDismiss() {
        FloatBallManager.setClickListener(v -> clicks++);
        // A second showIfNeeded keeps the existing controller instead of creating a new one.
        FloatBallManager.showIfNeeded(activity);
        FloatBallController controller = FloatBallManager.controller;
        FloatBallManager.showIfNeeded(activity);
        assertSame(controller, FloatBallManager.controller);
        assertTrue(controller.isAttached());
        // The view is only attached to the window after the looper runs.
        idle(0);
        assertTrue(FloatBallManager.floatView.isAttachedToWindow());
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The ball first appears at a quarter of the screen height, for example y = 600 on a
        // screen 2400 pixels tall.
        assertEquals(metrics.heightPixels / 4, controller.layoutParams.y);
        FloatBallManager.floatView.performClick();
        assertEquals(1, clicks);

        FloatBallManager.dismiss();
        assertFalse(controller.isAttached());
        assertNull(FloatBallManager.controller);
        assertNull(FloatBallManager.floatView);

        // When the view has been removed by other code, showIfNeeded attaches it again.
        FloatBallManager.showIfNeeded(activity);
        FloatBallManager.controller.removeView(FloatBallManager.floatView);
        FloatBallManager.showIfNeeded(activity);
        assertTrue(FloatBallManager.controller.isAttached());
        FloatBallManager.controller.removeView(FloatBallManager.floatView);
        FloatBallManager.dismiss();
        assertNull(FloatBallManager.controller);
    }

    @Test
    public void heldPressDragsThenSnapsRecordsTheSideAndDimsWhileATapClicksInPlace() {
        FloatBallManager.setClickListener(v -> clicks++);
        FloatBallManager.show(activity);
        // Running the delays after show lets any dimming finish, and alpha is then reset to 1 so
        // the later checks start from full opacity.
        idle(5000);
        WindowManager.LayoutParams params = FloatBallManager.controller.layoutParams;
        int half = FloatBallManager.floatView.getMeasuredWidth() / 2;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        FloatBallManager.floatView.setAlpha(1f);

        touch(MotionEvent.ACTION_DOWN, half, params.y + 10);
        // A move straight after the press does not drag, so x stays 0.
        touch(MotionEvent.ACTION_MOVE, 200, 300);
        assertEquals(0, params.x);
        idle(150);
        // After the press has been held for 150 ms a move drags, centring the ball on the finger:
        // x = 250 - half width and y = 300 - half height.
        touch(MotionEvent.ACTION_MOVE, 250, 300);
        assertEquals(250 - half, params.x);
        assertEquals(300 - FloatBallManager.floatView.getMeasuredHeight() / 2, params.y);
        // On release the ball snaps to x = max(width, height) and queues message 1. After 1000 ms
        // the right side is recorded and message 0 is queued; 3000 ms later the alpha drops to
        // 0.7.
        touch(MotionEvent.ACTION_UP, 250, 300);
        int right = Math.max(metrics.widthPixels, metrics.heightPixels);
        assertEquals(right, params.x);
        assertTrue(FloatBallManager.controller.handler.hasMessages(1));
        idle(1000);
        assertFalse(FloatBallManager.controller.onLeftEdge);
        assertTrue(FloatBallManager.controller.handler.hasMessages(0));
        assertEquals(1f, FloatBallManager.floatView.getAlpha(), 0f);
        idle(3000);
        assertEquals(0.7f, FloatBallManager.floatView.getAlpha(), 0f);
        assertEquals(0, clicks);

        // A tap with no hold does not move the ball and fires the click listener once.
        touch(MotionEvent.ACTION_DOWN, 300, 300);
        touch(MotionEvent.ACTION_UP, 300, 300);
        idle(10);
        assertEquals(right, params.x);
        assertEquals(1, clicks);
    }
}
