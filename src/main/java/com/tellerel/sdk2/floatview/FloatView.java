/*
 * Builds the floating-ball view: a white label centred on a filled blue circle of equal width and
 * height. getInstance keeps one cached view and builds a new one whenever the cached view's
 * context is a different activity. The constructor is private so that path is the only way in.
 */
package com.tellerel.sdk2.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 悬浮球视图: 一个带文字的实心圆
 */
public class FloatView extends TextView {
    private static FloatView instance;

    public static FloatView getInstance(Activity activity) {
        if (instance == null || instance.getContext() != activity) {
            instance = new FloatView(activity);
        }
        return instance;
    }

    private FloatView(Activity activity) {
        super(activity);
        // Converts 48dp to pixels. At density 2.0 this gives 96 px for both sides, which keeps the
        // oval a circle.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER);
        setText("账号");
        setTextColor(Color.WHITE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(0x1e, 0x88, 0xe5));
        setBackground(circle);
    }
}
