/*
 * Holds a titled list of company members, each with a cover image string, a name and a position,
 * read through getters with no setters.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CompanyMemberBean extends BridgeBean {

    private String memberInfoTitle;
    /**
     * Null until populated; the getter returns this field directly with no default.
     */
    private List<MemberListBean> memberList;

    public String getMemberInfoTitle() {
        return memberInfoTitle;
    }

    public List<MemberListBean> getMemberList() {
        return memberList;
    }

    public static class MemberListBean extends BridgeBean {

        private String coverUrl;
        private String memberName;
        private String memberPosition;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberPosition() {
            return memberPosition;
        }
    }
}
