/*
 * Shows the current workout session in an activity's views: the session length from the latest
 * SessionDate to the latest set Date, and the pause since that latest set, both read from
 * App.setStore by refresh. While the pause is under four hours, both timers are shown and a
 * once-a-second tick updates them. After that the logo replaces them and the tick ends. attach
 * binds the views and detach unbinds them; the tick only continues while attached.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsatix.gymace.App;
import com.obsatix.gymace.lite.R;
import org.joda.time.Duration;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class SessionTimerView {

    private Activity activity;
    private TextView sessionDurationView;
    private TextView pauseTimerView;
    private ImageView logoView;
    boolean attached;
    private Handler handler = new Handler();
    private long date, sessionStart;


    private Runnable tickRunnable = new Runnable() {
        public void run() {
            if (attached) {
                updateDisplay();
                handler.postDelayed(this, 1000);
            }
        }
    };

    boolean running = false;

    private void updateDisplay() {
        long milis = System.currentTimeMillis();

        long sessionDur = date - sessionStart;
        long pauseDur = milis - date;

        // 4 * 3600000 ms is four hours; a longer pause is treated as no active session.
        if (pauseDur < 4 * 3600000L) {
            if (!running) {
                logoView.setVisibility(View.GONE);
                pauseTimerView.setVisibility(View.VISIBLE);
                sessionDurationView.setVisibility(View.VISIBLE);
                running = true;
                // The tick is posted only on the move into the running state, so repeated refresh
                // calls do not start a second loop.
                handler.postDelayed(tickRunnable, 1000);
            }
            if (sessionDur > 0) {
                PeriodFormatter formatter = new PeriodFormatterBuilder()
                        .printZeroAlways().minimumPrintedDigits(2)
                        .appendHours().appendSeparator(":")
                        .appendMinutes()
                        .toFormatter();
                // Hours and minutes, at least two digits each: 5400000 ms prints "01:30". A zero
                // or negative length shows nothing.
                sessionDurationView.setText(formatter.print(new Duration(sessionDur).toPeriod()));
            } else sessionDurationView.setText("");
            PeriodFormatter formatter = new PeriodFormatterBuilder()
                    .minimumPrintedDigits(1)
                    .printZeroNever().appendHours().appendSeparator(":")
                    .appendMinutes()
                    .appendSeparator(":")
                    .printZeroAlways().minimumPrintedDigits(2)
                    .appendSeconds().toFormatter();
            // Zero hours are left out and seconds use two digits: 754000 ms prints "12:34".
            pauseTimerView.setText(formatter.print(new Duration(pauseDur).toPeriod()));
        } else {
            if (running) {
                running = false;
                handler.removeCallbacks(tickRunnable);
            }
            sessionDurationView.setVisibility(View.GONE);
            pauseTimerView.setVisibility(View.GONE);
            logoView.setVisibility(View.VISIBLE);
        }
    }

    public void attach(Activity activity) {
        if (activity != null) {
            this.activity = activity;
            pauseTimerView = (TextView) activity.findViewById(R.id.textPauseTimer);
            sessionDurationView = (TextView) activity.findViewById(R.id.textSessionDuration);
            logoView = (ImageView) activity.findViewById(R.id.imageLogo);
            // Both timer text views must exist; the logo view is not checked.
            attached = (pauseTimerView != null && sessionDurationView != null);
            if (attached) refresh();
        } else attached = false;
    }

    public void detach() {
        if (attached) {
            this.activity = null;
            pauseTimerView = null;
            sessionDurationView = null;
            logoView = null;
            attached = false;
        }
        if (running) {
            running = false;
            handler.removeCallbacks(tickRunnable);
        }
    }

    public void refresh() {
        if (attached) {
            // Bounds come from the newest values of each column, so they refer to the most
            // recently recorded set.
            sessionStart = App.setStore.maxColumn("SessionDate");
            date = App.setStore.maxColumn("Date");
            updateDisplay();
        }
    }

}
