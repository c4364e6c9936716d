/*
 * Describes one cast or crew member with id, name, avatar url and character name.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class WorkerBean extends BridgeBean {
    public long actorId;
    public String actorName;
    public String avatarUrl;
    public String characterName;

}
