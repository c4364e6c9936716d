/*
 * One share option: a type code plus title and icon resource ids.
 */
package com.cynetor.ticket.share.bean;

public class ShareItem {

    public int type;
    public int titleResId;
    public int iconResId;
}
