/*
 * Plain data holder for one hot-showing movie, with public fields and a single derived check.
 */
package com.cynetor.ticket.home.bean;

import com.helen.obfuscator.Keep;

/**
 * 热映数据
 */

public class HotShowItem implements Keep {
    public long movieId;
    public String nameCN;
    public String screenFeature;
    public String wantedCount;
    public String coverUrl;
    public int ticket;
    public boolean preferentialFlag;
    public boolean isFilter;
    public String rating;
    public String[] editionIds;

    public boolean isIncoming() {
        // Only a ticket value of 2 counts as incoming.
        return ticket == 2;
    }
}
