// Stand-in for PlayerBase's IReceiver (com.kk.taurus.playerbase.receiver): a member of a receiver group.
package com.kk.taurus.playerbase.receiver;

import android.os.Bundle;

public interface IReceiver {

    void bindGroup(IReceiverGroup receiverGroup);

    void onReceiverBind();

    void onReceiverUnBind();

    void onPlayerEvent(int eventCode, Bundle bundle);

    void onErrorEvent(int eventCode, Bundle bundle);

    void onReceiverEvent(int eventCode, Bundle bundle);

    void onProducerEvent(int eventCode, Bundle bundle);

    void onProducerData(String key, Object data);

    void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener);

    void bindStateGetter(StateGetter stateGetter);

    String getKey();
}
