// Stand-in for PlayerBase's BaseReceiver (com.kk.taurus.playerbase.receiver): base of the receivers a player dispatches to.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

public abstract class BaseReceiver implements IReceiver, StateGetter {

    private final Context mContext;
    private IReceiverGroup mHostGroup;
    private OnReceiverEventListener mOnReceiverEventListener;
    private StateGetter mStateGetter;
    private String mKey;

    public BaseReceiver(Context context) {
        mContext = context;
    }

    @Override
    public final void bindGroup(IReceiverGroup receiverGroup) {
        mHostGroup = receiverGroup;
    }

    protected final GroupValue getGroupValue() {
        return mHostGroup.getGroupValue();
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public void onProducerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onProducerData(String key, Object data) {
    }

    @Override
    public final void bindReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    @Override
    public final void bindStateGetter(StateGetter stateGetter) {
        mStateGetter = stateGetter;
    }

    /**
     * Null while the receiver is not attached to a player.
     */
    @Override
    public final PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter != null ? mStateGetter.getPlayerStateGetter() : null;
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mOnReceiverEventListener != null) {
            mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    protected final Context getContext() {
        return mContext;
    }

    void setKey(String key) {
        mKey = key;
    }

    @Override
    public final String getKey() {
        return mKey;
    }
}
