/*
 * Wraps an Android CountDownTimer and builds a new one on each resume that counts down only the
 * time left. onTick stores the time left so pause can cancel the current timer and resume can
 * restart from that point; onFinish sets it to zero. The running and paused flags keep repeated
 * pause or resume calls from doing anything.
 */
package utils;

import android.os.CountDownTimer;

// A count-down timer that can be paused and resumed; runAtStart false makes start() leave it paused.
public abstract class PausableCountDownTimer {
    private final long interval;
    private final boolean runAtStart;
    private long remaining;
    private CountDownTimer timer;
    private boolean running;
    private boolean paused;

    public PausableCountDownTimer(long millisInFuture, long countDownInterval, boolean runAtStart) {
        this.remaining = millisInFuture;
        this.interval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Only marks the timer paused; with runAtStart it resumes at once, otherwise a later resume()
     * begins the count.
     */
    public PausableCountDownTimer start() {
        paused = true;
        if (runAtStart) resume();
        return this;
    }

    public void pause() {
        if (!running) return;
        timer.cancel();
        running = false;
        paused = true;
    }

    public void resume() {
        if (running) return;
        running = true;
        paused = false;
        // remaining only changes on ticks, so a resume restarts from the last tick's value, not
        // from the exact moment of the pause.
        timer = new CountDownTimer(remaining, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining = millisUntilFinished;
                PausableCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                running = false;
                remaining = 0;
                PausableCountDownTimer.this.onFinish();
            }
        }.start();
    }

    /**
     * Clears both flags but keeps remaining, so a later resume continues from the last ticked
     * value.
     */
    public void cancel() {
        if (timer != null) timer.cancel();
        running = false;
        paused = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return paused;
    }
}
