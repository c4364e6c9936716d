// Part of the JS bridge stand-in (com.jssdk): the result a page hands back when it is done (the viewer picker's ids).
package com.jssdk.beans;

public class CloseWithResultBean extends CommonBean {

    public String data;
}
