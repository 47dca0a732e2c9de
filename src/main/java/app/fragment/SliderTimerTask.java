/*
 * Timer task whose run, on the Timer's background thread, posts the SliderAdvancer to the Handler,
 * so the page change runs on the Handler's thread.
 */
package app.fragment;

import android.os.Handler;

import java.util.TimerTask;

public final class SliderTimerTask extends TimerTask {
    public SliderTimerTask(Handler handler, SliderAdvancer runnableSlide) {
         this.handler = handler;

        this.advancer = runnableSlide;
    }

    @Override
    public final void run() {
        handler.post(advancer);
    }
    public final Handler handler;
    public final Runnable advancer;
}
