// Stand-in for com.jssdk's OpenAppLinkBean (JS bridge): a page asks the app to open one of its links.
package com.jssdk.beans;

public class OpenAppLinkBean extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String applinkData;
        public String linkType;

        public String getApplinkData() {
            return applinkData;
        }

        public void setApplinkData(String applinkData) {
            this.applinkData = applinkData;
        }
    }
}
