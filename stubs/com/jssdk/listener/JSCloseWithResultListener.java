// Part of the JS bridge stand-in (com.jssdk): takes the result a page hands back when it is done.
package com.jssdk.listener;

import com.jssdk.beans.CloseWithResultBean;

public interface JSCloseWithResultListener {

    void closeWithResult(CloseWithResultBean closeWithResultBean);
}
