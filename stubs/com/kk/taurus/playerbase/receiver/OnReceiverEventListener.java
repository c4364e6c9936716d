// Stand-in for PlayerBase's OnReceiverEventListener (com.kk.taurus.playerbase.receiver): events sent by receivers.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface OnReceiverEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
