// Stand-in for PlayerBase's EventProducer (com.kk.taurus.playerbase.extension): an outside source of receiver events.
package com.kk.taurus.playerbase.extension;

public interface EventProducer {

    void attachSender(ReceiverEventSender receiverEventSender);

    void onAdded();

    void onRemoved();

    void destroy();
}
