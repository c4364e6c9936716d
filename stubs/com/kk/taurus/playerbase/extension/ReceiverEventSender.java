// Stand-in for PlayerBase's ReceiverEventSender (com.kk.taurus.playerbase.extension): lets an event producer reach the receivers.
package com.kk.taurus.playerbase.extension;

import android.os.Bundle;

public interface ReceiverEventSender {

    void sendEvent(int eventCode, Bundle bundle);

    void sendBoolean(String key, boolean value);

    void sendInt(String key, int value);

    void sendObject(String key, Object value);
}
