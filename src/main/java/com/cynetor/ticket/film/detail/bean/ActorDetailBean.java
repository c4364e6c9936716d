/*
 * Groups an actor's profile, picture block and related-actor block with a business result code and
 * message, all as public fields.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ActorDetailBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;

    public ActorInfoBean actorInfo;
    public ActorPictureBean pictureInfo;
    public ActorRelateActorBean relateActorInfo;


    /**
     * birthday is kept as text, not parsed into a date.
     */
    public static class ActorInfoBean extends BridgeBean {
        public long actorId;
        public String headUrl;
        public String actorName;
        public String actorNameEN;
        public String identity;
        public String area;
        public String birthday;
        public String introduction;
    }
}
