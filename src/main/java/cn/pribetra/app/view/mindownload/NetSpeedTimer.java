/*
 * Polls NetSpeed on a background Timer and hands each reading to a Handler as a Message. The
 * setters return this for chaining and must be called before startSpeedTimer; stopSpeedTimer
 * cancels the Timer.
 */
package cn.pribetra.app.view.mindownload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时测网速：延迟 delayTime 后每隔 periodTime 毫秒把 NetSpeed 的读数（KB/s 的文字）
 * 以 what = 101010 发给 handler。
 */
public class NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final Context context;
    private final NetSpeed netSpeed;
    private final Handler handler;
    private long delayTime;
    private long periodTime;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeed netSpeed, Handler handler) {
        this.context = context;
        this.netSpeed = netSpeed;
        this.handler = handler;
    }

    public NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // The app's own uid is passed with each reading.
        final int uid = context.getApplicationInfo().uid;
        // A daemon Timer does not keep the process alive. java.util.Timer rejects a periodTime of
        // 0 or less with IllegalArgumentException, so setPeriodTime must be called with a positive
        // value first.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; sendMessage delivers the reading on the handler's own
                // thread.
                Message msg = handler.obtainMessage();
                msg.what = NET_SPEED_TIMER_DEFAULT;
                msg.obj = netSpeed.getNetSpeed(uid);
                handler.sendMessage(msg);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        // Stopping before any start does nothing.
        if (timer != null) {
            timer.cancel();
        }
    }
}
