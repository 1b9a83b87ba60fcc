/*
 * Countdown clock in whole minutes that ticks once a second on a java.util.Timer thread after
 * start. While paused the decrement is skipped. Reaching 0:00 marks it finished and cancels the
 * timer, which also clears running.
 */
package game.armadillo.util;

import java.util.Timer;
import java.util.TimerTask;

public class Time {
    public boolean finished, running, paused;
    private Timer timer = new Timer();
    private int seconds, minutes;

    public Time(int minutes) {
        this.seconds = 0;
        this.minutes = minutes;
    }

    public void start() {
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                if (!paused) {
                    // Seconds wrap to 59 as minutes drop, so from 2:00 the first tick gives 1:59.
                    if (Time.this.seconds == 0) {
                        Time.this.minutes--;
                        Time.this.seconds = 59;
                    } else {
                        Time.this.seconds--;
                    }
                }

                if ((Time.this.minutes == 0) && (Time.this.seconds == 0)) {
                    Time.this.finished = true;

                    stop();
                }
            }
        };

        // The first tick comes one second after start, then one every second; a cancelled Timer
        // rejects new tasks, so start after stop throws IllegalStateException.
        this.timer.scheduleAtFixedRate(t, 1000L, 1000L);

        this.running = true;
        this.finished = false;
    }

    public void stop() {
        this.timer.cancel();
        this.running = false;
    }

    /**
     * Minutes and seconds are zero-padded to two digits, so 1 minute and 5 seconds reads "01:05".
     */
    public String toString() {
        String text = ":";
        if (this.seconds < 10) {
            text += "0";
        }

        return (this.minutes < 10 ? "0" : "") + Integer.toString(this.minutes) + text
                + Integer.toString(this.seconds);
    }
}
