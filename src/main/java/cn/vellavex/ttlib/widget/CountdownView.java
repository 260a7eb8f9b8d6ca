/*
 * A TextView that counts down five seconds by posting itself a tick each second on its own message
 * queue. It tells a listener when it starts and when it reaches zero.
 */
package cn.vellavex.ttlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A "skip" button counting down the splash's seconds; at zero it reports finish, then skip.
 */
public class CountdownView extends TextView {
    private static final int SECONDS = 5;
    private int left;
    private CountdownListener countdownListener;

    public interface CountdownListener {
        void onStart();

        void onFinish();

        void onSkip();
    }

    public CountdownView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.argb(128, 0, 0, 0));
        setPadding(24, 12, 24, 12);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void start() {
        left = SECONDS;
        if (countdownListener != null) {
            countdownListener.onStart();
        }
        tick();
    }

    private void tick() {
        setText("跳过 " + left);
        // The text is set before this check, so it runs from 跳过 5 down to 跳过 0. Zero shows five
        // seconds after start(); onFinish then fires before onSkip, and ticking stops.
        if (left == 0) {
            if (countdownListener != null) {
                countdownListener.onFinish();
                countdownListener.onSkip();
            }
            return;
        }
        left--;
        postDelayed(this::tick, 1000);
    }
}
