/*
 * Abstract countdown that splits the remaining time on each tick into zero-padded hour, minute and
 * second texts and hands them to subclass hooks. When the time runs out it calls onTimeUp. The
 * one-argument constructor ticks every 500 ms, and lastTickMillis keeps the remaining time from
 * the most recent tick.
 */
package com.cynetor.ticket.mine.view;

import android.os.CountDownTimer;

public abstract class ResendCountDownTimer extends CountDownTimer {

    public static final String zeroText = "0";
    /**
     * Null until the first tick, then the remaining milliseconds passed to the latest onTick.
     */
    public Long lastTickMillis;
    private boolean autoRestart = true;
    private boolean resumed = false;
    private Object tag = null;
    private static final long twoMinutesMillis = 2 * 60 * 1000L;
    private static final long fiveMinutesMillis = 5 * 60 * 1000L;
    /**
     * 500 ms, so onTick runs about twice for each displayed second.
     */
    private static final long tickIntervalMillis = 500L;

    public ResendCountDownTimer(long millisInFuture) {
        super(millisInFuture, tickIntervalMillis);
    }

    public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    public Object getTag() {
        return tag;
    }

    /**
     * set a tag object for this timer, optional.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }


    @Override
    public void onFinish() {
        this.onTimeUp();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3,725,400 ms gives 3725 s, 62 min and 1 h. After the modulo steps minutes is 2
        // and seconds is 5, so totalText is "02:05" and hourMinuteText is "01:02". Hours are not
        // wrapped and can grow past two digits.
        lastTickMillis = millisUntilFinished;
        long seconds = millisUntilFinished / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        minutes = minutes % 60;
        seconds = seconds % 60;

        String hoursText;
        if (hours < 10)
            hoursText = "0" + hours;
        else
            hoursText = String.valueOf(hours);
        String minutesText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        String totalText = minutesText + ":" + secondsText;
        String hourMinuteText = hoursText + ":" + minutesText;

        // The hooks run in this order on every tick: label, display, then the raw millisecond
        // callback. onTick does not call updateState.
        updateLabel(hourMinuteText, hoursText, minutesText);
        updateDisplay(totalText, minutesText, secondsText);
        onTickMillis(totalText, minutesText, secondsText, millisUntilFinished);
    }

    /**
     * update the label with hours and minutes
     *
     * @param hourMinute (hours:minutes)
     * @param hours
     * @param minutes
     */
    public abstract void updateLabel(String hourMinute, String hours, String minutes);

    /**
     * update the display with the remain time
     *
     * @param totalText    (minutes:seconds)
     * @param minutesText
     * @param secondsText
     */
    public abstract void updateDisplay(String totalText, String minutesText, String secondsText);

    public abstract void onTickMillis(String totalText, String minutesText, String secondsText, long timeRemainMillis);

    public abstract void updateState(String totalText, String minutesText, String secondsText, boolean previous);

    /**
     * called when the countdown finishes
     */
    public abstract void onTimeUp();

}
