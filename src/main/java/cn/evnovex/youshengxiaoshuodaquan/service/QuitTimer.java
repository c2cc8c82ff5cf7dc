/*
 * Singleton sleep timer driven by a Handler on the main looper. start cancels any running
 * countdown, reports the full time, then schedules quitRunnable. quitRunnable takes one second off
 * per tick and notifies listeners until nothing is left, then sends PlayService the stop command.
 * stop cancels the pending tick and reports 0.
 */
package cn.evnovex.youshengxiaoshuodaquan.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;

import com.elmemex.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The sleep timer: counts down each second, telling its listeners the time left (0 once it is off),
 * and stops playback through PlayService's ACTION_STOP when it runs out.
 */
public class QuitTimer {
    private static final QuitTimer instance = new QuitTimer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnTimerListener> listeners = new ArrayList<>();
    private Context context;
    /**
     * Milliseconds left; listeners receive exactly this value.
     */
    private long timerRemain;

    public interface OnTimerListener {
        void onTimer(long remain);
    }

    public static QuitTimer get() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addOnTimerListener(OnTimerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTimerListener(OnTimerListener listener) {
        listeners.remove(listener);
    }

    /** Playback stops after milli ms; 0 cancels the timer. */
    public void start(long milli) {
        // Cancelling first means a second start replaces the countdown rather than running two,
        // and listeners see 0 just before the new time.
        stop();
        if (milli > 0) {
            timerRemain = milli;
            notifyTimer();
            // The first tick comes one second later. start(3000) reports 3000, 2000 and 1000, and
            // the tick after 1000 sends stop without reporting 0. start(1500) reports 1500 and
            // 500, then stops.
            handler.postDelayed(quitRunnable, DateUtils.SECOND_IN_MILLIS);
        }
    }

    public void stop() {
        handler.removeCallbacks(quitRunnable);
        timerRemain = 0;
        notifyTimer();
    }

    private void notifyTimer() {
        for (OnTimerListener listener : new ArrayList<>(listeners)) {
            listener.onTimer(timerRemain);
        }
    }

    private final Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            timerRemain -= DateUtils.SECOND_IN_MILLIS;
            if (timerRemain > 0) {
                notifyTimer();
                handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
            } else {
                // Falls back to the application object when init was never called.
                PlayService.startCommand(context != null ? context : BaseApplication.getApplication(),
                        "cn.evnovex.youshengxiaoshuodaquan.ACTION_STOP");
            }
        }
    };
}
