/*
 * Shows a ball view in its own window through the WindowManager, moves it with the finger and
 * snaps it to the left or right edge on release, then fades it to 0.7 alpha after a delay. Touch
 * events reach onTouch on the UI thread, and handleMessage runs on the main looper. Both share
 * layoutParams, dragging and onLeftEdge. Message 2, sent 100 ms after a press, turns on dragging.
 * Message 1 records the side and queues message 0 three seconds later, and message 0 does the
 * fade. show or showFor must run before setClickListener, which does nothing while floatView is
 * null.
 */
package floatball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.listener.EmptyListener;

public class FloatBallController implements View.OnTouchListener, Handler.Callback {

    public static final String TAG = "a";
    /**
     * Written under lock when the view is added or removed, and read without it by isAttached;
     * volatile makes the latest value visible to other threads.
     */
    public volatile boolean attached = false;
    public Context context;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;
    /**
     * Set only by message 2, so a press must last 100 ms before ACTION_MOVE moves the ball;
     * cleared on every ACTION_UP.
     */
    public volatile boolean dragging = false;
    public final Handler handler;
    public float rawX;
    public float rawY;
    public float downX;
    public float downY;

    public FloatView floatView;
    public EmptyListener listener;

    /**
     * Only takes effect when a view is already shown and emptyListener is non-null; otherwise both
     * listeners are ignored.
     */
    public void setClickListener(View.OnClickListener listener, EmptyListener emptyListener) {
        if (floatView != null && emptyListener != null) {
            this.listener = emptyListener;
            floatView.setOnClickListener(listener);
        }
    }

    public volatile boolean idle = true;

    public FloatBallController(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
        this.layoutParams = new WindowManager.LayoutParams();
        // Bound to the main looper so timed messages run on the UI thread that delivers touch
        // events, letting both change layoutParams without locking.
        this.handler = new Handler(Looper.getMainLooper(), this);
        initLayoutParams();
    }


    /**
     * Places the window at the left edge, x 0, and a quarter of the way down the screen: on a
     * 2400-pixel-high display y becomes 600. FLAG_NOT_FOCUSABLE keeps key input going to the
     * window underneath.
     */
    public void initLayoutParams() {
        //获取手机屏幕的高度
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;

        //初始化layoutParams
        layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;//初始化View的初始位置x
        layoutParams.y = screenHeight / 4;//View的显示位置y，默认为屏幕高度的四分之一
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;//View的宽度
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//View的高度
    }

    /**
     * Empty array used only as a monitor, so adding or removing the view and updating attached
     * happen as one step.
     */
    public byte[] lock = new byte[0];

    /**
     * 移除悬浮球
     */
    public void removeView(View floatView) {
        synchronized (lock) {
            windowManager.removeView(floatView);
            attached = false;
        }
    }

    /**
     * 显示悬浮球
     */
    public void show(FloatView floatView) {
        showFor(floatView, 1000);
    }

    /**
     * 显示悬浮球，并在指定延迟后开始变为半透明的流程
     *
     * @param displayTime 发送消息前的延迟（毫秒）
     */
    public void showFor(FloatView floatView, long displayTime) {
        synchronized (lock) {
            this.floatView = floatView;
            this.floatView.setOnTouchListener(this);
            windowManager.addView(this.floatView, layoutParams);
            attached = true;
        }
        // Queued outside the lock; after displayTime the side is recorded and the fade countdown
        // starts.
        handler.sendMessageDelayed(handler.obtainMessage(1), displayTime);
    }

    /**
     * 判断当前悬浮窗口是否已显示
     */
    public boolean isAttached() {
        return attached;
    }

    /**
     * Restarts the same sequence as showFor after one second: side detection, then the fade three
     * seconds later.
     */
    public void scheduleSnap() {
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
    }

    /**
     * 设置执行动作
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                idle = false;
                Log.e(TAG, "handleMessage:1");
                //根据当前位置判断在左还是在右
                if (layoutParams.x > 0) {
                    Log.e(TAG, "handleMessage:4");
                    onLeftEdge = false;
                } else {
                    Log.e(TAG, "handleMessage:5---" + layoutParams.x);
                    onLeftEdge = true;
                }
                // Drops any other queued side checks and fades so only one 3-second countdown is
                // pending.
                handler.removeMessages(1);
                handler.removeMessages(0);
                handler.sendMessageDelayed(handler.obtainMessage(0), 3000);
                break;
            case 0:
                floatView.setAlpha(0.7f);
                Log.e(TAG, "handleMessage: 0");
                idle = false;
                break;
            case 2:
                Log.e(TAG, "handleMessage:2");
                dragging = true;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True when the ball sits on the left half; set by message 1 from x and by ACTION_MOVE while
     * dragging.
     */
    public boolean onLeftEdge = true;

    public Point startPosition = new Point();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press cancels the pending fade and drag-enable messages so the timing
                // starts over.
                handler.removeMessages(1);
                handler.removeMessages(0);
                handler.removeMessages(2);
                // Dragging turns on only if ACTION_UP does not remove this message within 100 ms,
                // so quick taps never move the ball.
                handler.sendEmptyMessageDelayed(2, 100);
                // Saved so ACTION_UP can measure how far the window ended up from where the press
                // began.
                startPosition.x = layoutParams.x;
                startPosition.y = layoutParams.y;
                //获取初始位置
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    //每次更新Viewview的位置
                    int halfWidth = v.getMeasuredWidth() / 2;//View宽度的一半
                    layoutParams.x = (int) event.getRawX() - halfWidth;
                    layoutParams.y = (int) event.getRawY() - v.getMeasuredHeight() / 2;
                    //更新View的位置
                    windowManager.updateViewLayout(floatView, layoutParams);

                    DisplayMetrics screenMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(screenMetrics);
                    // Adds a quarter of the view width (half of halfWidth) before comparing with
                    // the screen midpoint.
                    if (layoutParams.x + halfWidth / 2 <= screenMetrics.widthPixels / 2) {
                        //左半屏
                        onLeftEdge = true;
                    } else {
                        onLeftEdge = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                rawX = event.getRawX();
                rawY = event.getRawY();
                // Any finger movement between press and release, even one pixel, queues message 1
                // again one second later.
                if (Math.abs(rawX - downX) != 0 || Math.abs(rawY - downY) != 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                }
                handler.removeMessages(2);
                dragging = false;
                //获取屏幕的宽度
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                //根据当前位置判断在左还是在右
                if (layoutParams.x + v.getMeasuredWidth() / 2 <= metrics.widthPixels / 2) {
                    layoutParams.x = 0;
                } else {
                    // The larger screen dimension is at least the width in either orientation, so
                    // x lands at or beyond the right edge.
                    layoutParams.x = Math.max(metrics.widthPixels, metrics.heightPixels);
                }
                windowManager.updateViewLayout(floatView, layoutParams);

                // Measured against the snapped position, not raw finger travel: a ball dragged off
                // x 0 and snapped back with y changed by 3 gives dx 0 and dy 3, so the event is
                // not consumed and a click can fire.
                int dx = Math.abs(startPosition.x - layoutParams.x);
                int dy = Math.abs(startPosition.y - layoutParams.y);
                if (dx >= 5 || dy >= 5) {
                    idle = true;
                }
                // 移动的距离如果超过一个阈值就返回true，不会调用onClick()方法
                return dx >= 5 || dy >= 5;
        }

        // DOWN and MOVE return false so the view's own touch handling still sees the gesture and
        // can detect clicks.
        return false;
    }


}
