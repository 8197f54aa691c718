// Stand-in for DanmakuFlameMaster (master.flame.danmaku): the main-thread frame loop of a DanmakuView.
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DrawHandler extends Handler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);
    }

    private static final int FRAME = 1;
    private static final long FRAME_MILLIS = 16;

    private final DanmakuView view;
    private final DanmakuTimer timer = new DanmakuTimer();
    private Callback callback;

    public DrawHandler(DanmakuView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Reports prepared() on the main thread. */
    public void notifyPrepared() {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    /** Starts the frame loop if it is not running; any thread. */
    public void tick() {
        if (!hasMessages(FRAME)) {
            sendEmptyMessage(FRAME);
        }
    }

    /** Stops the frame loop and any pending report; any thread. */
    public void quit() {
        removeCallbacksAndMessages(null);
    }

    /** One frame: advance the timer, redraw, and go on while any danmaku is on screen or due. */
    @Override
    public void handleMessage(Message msg) {
        removeMessages(FRAME);
        if (!view.isStarted()) {
            return;
        }
        timer.update(view.getCurrentTime());
        if (callback != null) {
            callback.updateTimer(timer);
        }
        view.invalidate();
        if (view.hasDanmakuAfter(timer.currMillisecond)) {
            sendEmptyMessageDelayed(FRAME, FRAME_MILLIS);
        }
    }
}
