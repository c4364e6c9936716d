/*
 * Holds the list of work types for a production company; each type becomes one tab on the works
 * page.
 */
package com.cynetor.ticket.actor.domain;

import com.cynetor.ticket.domain.BaseDataBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 制作公司的作品类型，每个类型是作品页的一个标签
 */
public class CompanyWorksTypeBean extends BaseDataBean {
    private List<TypeList> typeList;

    public List<TypeList> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeList> typeList) {
        this.typeList = typeList;
    }

    /**
     * Describes one tab, with typeId identifying the type and typeTitle used as its label.
     */
    public static class TypeList extends BridgeBean {
        private int typeId;
        private String typeTitle;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeTitle() {
            return typeTitle;
        }

        public void setTypeTitle(String typeTitle) {
            this.typeTitle = typeTitle;
        }
    }
}
