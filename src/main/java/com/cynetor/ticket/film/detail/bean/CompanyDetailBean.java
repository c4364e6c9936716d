/*
 * Aggregates a company page from four blocks: base facts, a titled list of key-value traits, movie
 * works and members. Each block is read through its own getter.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BaseDataBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CompanyDetailBean extends BaseDataBean {

    /**
     * The blocks are independent, and a block that was not supplied leaves its field null, so each
     * getter below can return null on its own.
     */
    private BaseInfoBean companyBaseInfo;
    private NatureInfoBean companyNatureInfo;
    private CompanyMovieWorksBean movieWorksInfo;
    private CompanyMemberBean memberInfo;

    public BaseInfoBean getCompanyBaseInfo() {
        return companyBaseInfo;
    }

    public NatureInfoBean getCompanyNatureInfo() {
        return companyNatureInfo;
    }

    public CompanyMovieWorksBean getMovieWorksInfo() {
        return movieWorksInfo;
    }

    public CompanyMemberBean getMemberInfo() {
        return memberInfo;
    }

    public static class BaseInfoBean extends BridgeBean {

        /**
         * companyId is a long, while CompanyMovieWorksBean keeps movie ids as strings.
         */
        private long companyId;
        private String companyName;
        private String companySummary;

        public long getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCompanySummary() {
            return companySummary;
        }
    }

    public static class NatureInfoBean extends BridgeBean {
        private String companyNatureTitle;
        /**
         * The getter returns this list directly, so it is null when no traits were supplied.
         */
        private List<KeyValueBean> companyNatureList;

        public String getCompanyNatureTitle() {
            return companyNatureTitle;
        }

        public List<KeyValueBean> getCompanyNatureList() {
            return companyNatureList;
        }
    }
}
