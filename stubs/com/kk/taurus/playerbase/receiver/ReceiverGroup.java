// Stand-in for PlayerBase's ReceiverGroup (com.kk.taurus.playerbase.receiver): holds receivers in the order they were added.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ReceiverGroup implements IReceiverGroup {

    private final Map<String, IReceiver> mReceivers = new LinkedHashMap<>();
    private final List<OnReceiverGroupChangeListener> mChangeListeners = new ArrayList<>();
    private final GroupValue mGroupValue;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        mGroupValue = groupValue != null ? groupValue : new GroupValue();
    }

    @Override
    public void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        if (!mChangeListeners.contains(listener)) {
            mChangeListeners.add(listener);
        }
    }

    @Override
    public void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener) {
        mChangeListeners.remove(listener);
    }

    /**
     * A receiver already under the key is removed first.
     */
    @Override
    public void addReceiver(String key, IReceiver receiver) {
        removeReceiver(key);
        if (receiver instanceof BaseReceiver) {
            ((BaseReceiver) receiver).setKey(key);
        }
        receiver.bindGroup(this);
        receiver.onReceiverBind();
        mReceivers.put(key, receiver);
        for (OnReceiverGroupChangeListener listener : new ArrayList<>(mChangeListeners)) {
            listener.onReceiverAdd(key, receiver);
        }
    }

    @Override
    public void removeReceiver(String key) {
        IReceiver receiver = mReceivers.remove(key);
        if (receiver != null) {
            for (OnReceiverGroupChangeListener listener : new ArrayList<>(mChangeListeners)) {
                listener.onReceiverRemove(key, receiver);
            }
            receiver.onReceiverUnBind();
        }
    }

    @Override
    public void forEach(OnLoopListener onLoopListener) {
        for (IReceiver receiver : new ArrayList<>(mReceivers.values())) {
            onLoopListener.onEach(receiver);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IReceiver> T getReceiver(String key) {
        return (T) mReceivers.get(key);
    }

    @Override
    public GroupValue getGroupValue() {
        return mGroupValue;
    }

    @Override
    public void clearReceivers() {
        for (String key : new ArrayList<>(mReceivers.keySet())) {
            removeReceiver(key);
        }
    }
}
