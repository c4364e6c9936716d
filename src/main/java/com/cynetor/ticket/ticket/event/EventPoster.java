package com.cynetor.ticket.ticket.event;

import org.greenrobot.eventbus.c;

/**
 * Each method builds a new empty bean and passes it to c.a().d. No instance is reused.
 */
public final class EventPoster {

    public static void postPaySuccess() {
        PaySuccessBean paySuccessBean = new PaySuccessBean();
        c.a().d(paySuccessBean);
    }

    public static void postBackEntry() {
        BackEntryBean backEntryBean = new BackEntryBean();
        c.a().d(backEntryBean);
    }
}
