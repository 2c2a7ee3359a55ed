/*
 * Keeps one ball per process: static fields hold the current controller, its view and the click
 * listener. show always dismisses the old controller before building a new one for the given
 * activity. setClickListener only stores the listener, so it must be called before show or
 * showIfNeeded for the ball to use it.
 */
package floatball;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.listener.EmptyListener;

public class FloatBallManager {
    public static View.OnClickListener clickListener;
    public static WindowManager getWindowManager(Activity activity) {
        if (activity != null) {
            return activity.getWindowManager();
        }
        return null;
    }

    public static FloatBallController controller;

    public static FloatView floatView;

    public static void dismiss() {
        if (controller != null) {
            // State is cleared whether or not the view is still attached.
            if (controller.isAttached()) {
                controller.removeView(floatView);
            }
            controller = null;
            floatView = null;
        }
    }

    public static void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public static void show(Activity activity) {
        dismiss();
        // The view is made visible before the controller adds it to the window.
        FloatView.getInstance(activity).setVisibility(View.VISIBLE);
        controller = new FloatBallController(activity, getWindowManager(activity));
        floatView = FloatView.getInstance(activity);
        // The click listener is attached only after show, because the controller ignores it until
        // a view is set.
        controller.show(floatView);
        controller.setClickListener(clickListener, new EmptyListener() {
            @Override
            public void notice() {
                Log.e("xuanfuqiu", "g: ");
            }
        });
    }

    public static void showIfNeeded(Activity activity) {
        // An attached controller means a ball is shown; dismiss resets it.
        if (controller == null || !controller.isAttached()) {
            Log.e("xuanfuqiu", "打开悬浮球: ");
            show(activity);
        }
    }

}
