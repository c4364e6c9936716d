// Stand-in for PlayerBase's SuperContainer (com.kk.taurus.playerbase.widget): the player's view; lays the covers of its
// receiver group in three levels (no video is drawn under them) and dispatches player, error, receiver and producer events to the receivers.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.extension.BaseEventProducer;
import com.kk.taurus.playerbase.extension.ReceiverEventSender;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ICover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.StateGetter;

import java.util.ArrayList;
import java.util.List;

public class SuperContainer extends FrameLayout {

    private final FrameLayout mLowCovers;
    private final FrameLayout mMediumCovers;
    private final FrameLayout mHighCovers;

    private IReceiverGroup mReceiverGroup;
    private StateGetter mStateGetter;
    private OnReceiverEventListener mOnReceiverEventListener;
    private final List<BaseEventProducer> mEventProducers = new ArrayList<>();

    public SuperContainer(Context context) {
        super(context);
        mLowCovers = addLayer(context);
        mMediumCovers = addLayer(context);
        mHighCovers = addLayer(context);
    }

    private FrameLayout addLayer(Context context) {
        FrameLayout layer = new FrameLayout(context);
        addView(layer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    public void setStateGetter(StateGetter stateGetter) {
        mStateGetter = stateGetter;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        mOnReceiverEventListener = onReceiverEventListener;
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        if (receiverGroup == mReceiverGroup) {
            return;
        }
        if (mReceiverGroup != null) {
            mReceiverGroup.removeOnReceiverGroupChangeListener(mGroupChangeListener);
            mReceiverGroup.forEach(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    detachReceiver(receiver);
                }
            });
        }
        mReceiverGroup = receiverGroup;
        if (receiverGroup != null) {
            receiverGroup.forEach(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    attachReceiver(receiver);
                }
            });
            receiverGroup.addOnReceiverGroupChangeListener(mGroupChangeListener);
        }
    }

    public IReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    private final IReceiverGroup.OnReceiverGroupChangeListener mGroupChangeListener =
            new IReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, IReceiver receiver) {
                    attachReceiver(receiver);
                }

                @Override
                public void onReceiverRemove(String key, IReceiver receiver) {
                    detachReceiver(receiver);
                }
            };

    private void attachReceiver(IReceiver receiver) {
        receiver.bindReceiverEventListener(mInternalReceiverEventListener);
        receiver.bindStateGetter(mStateGetter);
        if (receiver instanceof BaseCover) {
            BaseCover cover = (BaseCover) receiver;
            View view = cover.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            FrameLayout layer = cover.getCoverLevel() >= ICover.COVER_LEVEL_HIGH ? mHighCovers
                    : cover.getCoverLevel() >= ICover.COVER_LEVEL_MEDIUM ? mMediumCovers : mLowCovers;
            layer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void detachReceiver(IReceiver receiver) {
        if (receiver instanceof BaseCover) {
            View view = ((BaseCover) receiver).getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
    }

    /**
     * A receiver's event goes to the outside listener, then to every receiver of the group.
     */
    private final OnReceiverEventListener mInternalReceiverEventListener = new OnReceiverEventListener() {
        @Override
        public void onReceiverEvent(final int eventCode, final Bundle bundle) {
            if (mOnReceiverEventListener != null) {
                mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
            }
            forEachReceiver(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    receiver.onReceiverEvent(eventCode, bundle);
                }
            });
        }
    };

    public final void dispatchPlayEvent(final int eventCode, final Bundle bundle) {
        forEachReceiver(new IReceiverGroup.OnLoopListener() {
            @Override
            public void onEach(IReceiver receiver) {
                receiver.onPlayerEvent(eventCode, bundle);
            }
        });
    }

    public final void dispatchErrorEvent(final int eventCode, final Bundle bundle) {
        forEachReceiver(new IReceiverGroup.OnLoopListener() {
            @Override
            public void onEach(IReceiver receiver) {
                receiver.onErrorEvent(eventCode, bundle);
            }
        });
    }

    private void forEachReceiver(IReceiverGroup.OnLoopListener loopListener) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(loopListener);
        }
    }

    public void addEventProducer(BaseEventProducer eventProducer) {
        if (!mEventProducers.contains(eventProducer)) {
            eventProducer.attachSender(mEventSender);
            mEventProducers.add(eventProducer);
            eventProducer.onAdded();
        }
    }

    public boolean removeEventProducer(BaseEventProducer eventProducer) {
        boolean removed = mEventProducers.remove(eventProducer);
        if (removed) {
            eventProducer.onRemoved();
            eventProducer.attachSender(null);
        }
        return removed;
    }

    private final ReceiverEventSender mEventSender = new ReceiverEventSender() {
        @Override
        public void sendEvent(final int eventCode, final Bundle bundle) {
            forEachReceiver(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    receiver.onProducerEvent(eventCode, bundle);
                }
            });
        }

        @Override
        public void sendBoolean(String key, boolean value) {
            sendObject(key, value);
        }

        @Override
        public void sendInt(String key, int value) {
            sendObject(key, value);
        }

        @Override
        public void sendObject(final String key, final Object value) {
            forEachReceiver(new IReceiverGroup.OnLoopListener() {
                @Override
                public void onEach(IReceiver receiver) {
                    receiver.onProducerData(key, value);
                }
            });
        }
    };

    /**
     * Removes the producers (each is destroyed) and lets go of the receiver group.
     */
    public void destroy() {
        for (BaseEventProducer producer : new ArrayList<>(mEventProducers)) {
            removeEventProducer(producer);
            producer.destroy();
        }
        setReceiverGroup(null);
    }
}
