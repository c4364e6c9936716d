// Stand-in for com.jssdk's JSOpenAppLinkListener (JS bridge): opens the app link a page asks for.
package com.jssdk.listener;

import com.jssdk.beans.OpenAppLinkBean;

public interface JSOpenAppLinkListener {

    void openAppLinkClient(OpenAppLinkBean openAppLinkBean);
}
