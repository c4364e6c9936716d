// Stand-in for com.jssdk's JSCloseWithResultListener (JS bridge): closes the page with the result it hands back.
package com.jssdk.listener;

import com.jssdk.beans.CloseWithResultBean;

public interface JSCloseWithResultListener {

    void closeWithResult(CloseWithResultBean closeWithResultBean);
}
