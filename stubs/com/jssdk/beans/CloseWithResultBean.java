// Stand-in for com.jssdk's CloseWithResultBean (JS bridge): a page that is done hands the app its result.
package com.jssdk.beans;

public class CloseWithResultBean extends CommonBean {

    public String data;
}
