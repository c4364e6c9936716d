// Stand-in for com.jssdk's JSGetNetStatusListener (JS bridge): answers a page asking for the network status.
package com.jssdk.listener;

import com.jssdk.beans.CommonBean;

public interface JSGetNetStatusListener {

    void getNativeNetStatus(CommonBean commonBean);
}
