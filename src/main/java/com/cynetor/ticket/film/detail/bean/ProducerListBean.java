/*
 * Data holder for a film's producing and distributing companies: a display title and company
 * categories, each listing company names with addresses.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 影片的出品、发行公司，按类别分组
 */
public class ProducerListBean extends BridgeBean {
    /**
     * Heading text for the whole block, kept as received.
     */
    private String titleShow;
    private List<CompanyListBean> companyList;

    public String getTitleShow() {
        return titleShow;
    }

    public void setTitleShow(String titleShow) {
        this.titleShow = titleShow;
    }

    public List<CompanyListBean> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<CompanyListBean> companyList) {
        this.companyList = companyList;
    }

    /**
     * One category: name is the category label and nameList holds the companies in it; nameList is
     * null when never set.
     */
    public static class CompanyListBean extends BridgeBean {
        private String name;
        private List<NameListBean> nameList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<NameListBean> getNameList() {
            return nameList;
        }

        public void setNameList(List<NameListBean> nameList) {
            this.nameList = nameList;
        }

        /**
         * One company entry: its name and an address string, both stored as received.
         */
        public static class NameListBean extends BridgeBean {
            private String companyName;
            private String address;

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
