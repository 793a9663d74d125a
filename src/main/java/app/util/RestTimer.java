/*
 * Counts down a rest period of duration seconds and shows the seconds left on an optional button.
 * start records an uptime baseline and posts a tick every second. Each tick adds the time since
 * start to the time accumulated by earlier runs, so stop and start pause and resume the countdown.
 * When it reaches zero while running, the timer stops, plays sound 40, vibrates if enabled and
 * shows "GO!". reset clears the progress.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;

public class RestTimer {

    private Button button;
    long accumulatedMillis;
    private long startMillis;
    long elapsedMillis;
    int elapsedSeconds;
    private Handler handler = new Handler();
    private int duration;

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            elapsedMillis = SystemClock.uptimeMillis() - startMillis;
            // With duration 60, accumulatedMillis 15000 and 20400 ms since start, this gives 35
            // seconds, and the button shows 25.
            elapsedSeconds = (int) ((accumulatedMillis + elapsedMillis) / 1000);
            updateText(false);
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    boolean running = false;

    private void updateText(boolean refresh) {
        int seconds = duration;
        if (running || elapsedSeconds > 0) {
            if (button != null) button.setTextColor(button.getResources().getColor(R.color.color_accent));
            int remain = seconds - elapsedSeconds;
            // The stop, sound and vibration happen only on the running tick that crosses zero; a
            // later refresh just shows "GO!" again.
            if (remain <= 0) {
                if (running) {
                    stop();
                    if (App.enableSounds) SoundPlayer.play(40);
                    if (App.vibration)
                             ((Vibrator) App.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(350); 
                }
                if (button != null) button.setText("GO!");
            } else if (button != null) button.setText(String.valueOf(remain));
        } else if (refresh && button != null) {
            int visibility = View.INVISIBLE;
            if (seconds > 0) {
                button.setTextColor(button.getResources().getColor(R.color.medium_opacity_gray));
                button.setText(String.valueOf(seconds));
                visibility = View.VISIBLE;
            }
            button.setVisibility(visibility);
        }
    }

    public void attachButton(Button button) {
        this.button = button;
        updateText(true);
    }

    public void detachButton() {
        this.button = null;
        // Without a button, a paused countdown is discarded; a running one keeps going.
        if (!running) reset();
    }

    public int getDuration() {
        return duration;
    }

    public void refresh() {
        updateText(true);
    }

    public boolean isRunning() {
        return running;
    }

    public void reset() {
        accumulatedMillis = startMillis = 0;
        elapsedSeconds = 0;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * A zero or negative duration starts nothing; the first tick comes one second after start, and
     * stop releases the wake lock taken here.
     */
    public void start() {
        if (duration > 0) {
            startMillis = SystemClock.uptimeMillis();
            running = true;
            App.acquireWakeLock();
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    public void stop() {
        accumulatedMillis += elapsedMillis;
        // Counted once: a start stopped before its first tick adds nothing.
        elapsedMillis = 0;
        handler.removeCallbacks(tickRunnable);
        App.releaseWakeLock();
        running = false;
    }

}
