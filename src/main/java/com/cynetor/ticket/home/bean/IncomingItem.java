/*
 * Plain data holder for one incoming movie entry: every field is public and the class has no
 * behavior.
 */
package com.cynetor.ticket.home.bean;

import com.helen.obfuscator.Keep;

public class IncomingItem implements Keep {
    public long movieId;
    public String title;
    public String type;
    public String image;
    public String actors;
    public String releaseDate;
    public String wantedCount;
    public boolean isFilter;
    public String screenFeature;
    public boolean isTicket;
    public boolean isVideo;
    public String[] editionIds;
}
