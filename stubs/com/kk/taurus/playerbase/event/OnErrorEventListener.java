// Stand-in for PlayerBase's OnErrorEventListener (com.kk.taurus.playerbase.event): player error codes and callback.
package com.kk.taurus.playerbase.event;

import android.os.Bundle;

public interface OnErrorEventListener {

    int ERROR_EVENT_DATA_PROVIDER_ERROR = -88000;
    int ERROR_EVENT_COMMON = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
