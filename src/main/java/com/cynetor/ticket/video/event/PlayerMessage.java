/*
 * Event object carrying a player event code, EVENT_START or EVENT_STOP, plus a Bundle of extras.
 */
package com.cynetor.ticket.video.event;

import android.os.Bundle;

public class PlayerMessage {
    public static final int EVENT_START = 1;
    public static final int EVENT_STOP = 2;
    public int code;
    public Bundle extras;

    public PlayerMessage(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }
}
