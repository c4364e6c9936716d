// Stand-in for com.jssdk's CommonBean (JS bridge): a page's call, naming the page function that takes the answer.
package com.jssdk.beans;

public class CommonBean {

    private String callBackMethod;

    public String getCallBackMethod() {
        return callBackMethod;
    }

    public void setCallBackMethod(String callBackMethod) {
        this.callBackMethod = callBackMethod;
    }
}
