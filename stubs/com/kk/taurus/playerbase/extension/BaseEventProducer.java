// Stand-in for PlayerBase's BaseEventProducer (com.kk.taurus.playerbase.extension): base of the event producers a player container holds.
package com.kk.taurus.playerbase.extension;

public abstract class BaseEventProducer implements EventProducer {

    private ReceiverEventSender mReceiverEventSender;

    @Override
    public final void attachSender(ReceiverEventSender receiverEventSender) {
        mReceiverEventSender = receiverEventSender;
    }

    public final ReceiverEventSender getSender() {
        return mReceiverEventSender;
    }
}
