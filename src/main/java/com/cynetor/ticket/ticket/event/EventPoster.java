package com.cynetor.ticket.ticket.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method builds a new empty bean and passes it to EventBus.getDefault().post. No instance is reused.
 */
public final class EventPoster {

    public static void postPaySuccess() {
        PaySuccessBean paySuccessBean = new PaySuccessBean();
        EventBus.getDefault().post(paySuccessBean);
    }

    public static void postBackEntry() {
        BackEntryBean backEntryBean = new BackEntryBean();
        EventBus.getDefault().post(backEntryBean);
    }
}
