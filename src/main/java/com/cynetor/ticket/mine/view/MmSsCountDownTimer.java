/*
 * CountDownTimer subclass whose tick and finish callbacks do nothing. Its only behaviour is
 * formatMinutesSeconds, which turns a millisecond count into a zero-padded "mm:ss" string with
 * whole hours dropped.
 */
package com.cynetor.ticket.mine.view;

import android.os.CountDownTimer;

public class MmSsCountDownTimer extends CountDownTimer {

    public MmSsCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {

    }
    /**
     * 返回 分：秒
     *
     * @param leftTime
     * @return
     */
    public String formatMinutesSeconds(long leftTime) {
        // Example: 3,725,000 ms is 1 h 2 min 5 s. Removing the whole hour leaves 125,000 ms, which
        // gives minute 2 and seconds 5, so the result is "02:05". Milliseconds below a full second
        // are dropped.
        String dateTimes = "";
        //2.去掉整小时
        leftTime = leftTime - 60 * 60 * 1000 * (leftTime / (60 * 60 * 1000));
        //3.算分钟
        long minute = leftTime / (60 * 1000);
        //4.秒
        long seconds = (leftTime - (minute * 60 * 1000)) / 1000;

        if (seconds >= 60) {
            seconds = seconds % 60;
            minute += seconds / 60;
        }

        if (minute >= 60) {
            minute = minute % 60;
        }

        if (minute < 10) {
            dateTimes = "0" + String.valueOf(minute);
        } else {
            dateTimes = String.valueOf(minute);
        }
        if (seconds < 10) {
            dateTimes += ":0" + String.valueOf(seconds);
        } else {
            dateTimes += ":" + String.valueOf(seconds);
        }
        return dateTimes;
    }
}
