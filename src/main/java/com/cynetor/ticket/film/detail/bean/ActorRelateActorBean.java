/*
 * Lists actors related to another actor under a heading; each RelateActorBean gives an id, cover,
 * name and relation description through getters.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ActorRelateActorBean extends BridgeBean {
    private String relateActorTitle;
    private List<RelateActorBean> relateActorList;

    public String getRelateActorTitle() {
        return relateActorTitle;
    }

    public List<RelateActorBean> getRelateActorList() {
        return relateActorList;
    }

    public static class RelateActorBean extends BridgeBean {
        /**
         * actorId is a long, the same type as ActorInfoBean.actorId in ActorDetailBean, so the two
         * can be compared directly.
         */
        private long actorId;
        private String coverUrl;
        private String actorName;
        private String relateDesc;

        public long getActorId() {
            return actorId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getActorName() {
            return actorName;
        }

        public String getRelateDesc() {
            return relateDesc;
        }
    }
}
