/*
 * An abstract base that owns one GroupValue and one RelationAssist, so a single player can be
 * moved between containers. The constructor gets both from subclass factory methods and routes the
 * assist's player, receiver and error events to abstract callbacks. It finally calls onInit. The
 * public methods forward to the assist, and play lets the subclass adjust the DataSource before it
 * is set.
 */
package com.dravenix.player.splayer;

import android.os.Bundle;
import android.view.ViewGroup;

import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;

/**
 * 共享播放器的基类：一个播放器（RelationAssist）可以在不同的容器之间移动，
 * 播放器、接收器与错误事件分别回调给子类
 */
public abstract class BSPlayer {

    /**
     * Both fields are final and created once in the constructor, so every container this player is
     * attached to shares the same assist and group data.
     */
    private final GroupValue mGroupValue;
    private final RelationAssist mRelationAssist;

    protected BSPlayer() {
        // These factory methods run inside the base constructor. Subclass field initializers have
        // not run yet, so the factories cannot rely on subclass fields. The group value is created
        // before the assist.
        mGroupValue = onCreateGroupValue();
        mRelationAssist = onCreateRelationAssist();
        // Every callback from the assist is forwarded unchanged. Subclasses see events only
        // through the three onCallBack methods.
        mRelationAssist.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                onCallBackPlayerEvent(eventCode, bundle);
            }
        });
        mRelationAssist.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                onCallBackReceiverEvent(eventCode, bundle);
            }
        });
        mRelationAssist.setOnErrorEventListener(new OnErrorEventListener() {
            @Override
            public void onErrorEvent(int eventCode, Bundle bundle) {
                onCallBackErrorEvent(eventCode, bundle);
            }
        });
        // onInit runs last, after both objects exist and the listeners are wired.
        onInit();
    }

    /**
     * 在构造时调用
     */
    protected abstract RelationAssist onCreateRelationAssist();

    /**
     * 在构造时调用，接收器组使用这份组数据
     */
    protected abstract GroupValue onCreateGroupValue();

    protected abstract void onInit();

    protected abstract void onCallBackPlayerEvent(int eventCode, Bundle bundle);

    protected abstract void onCallBackReceiverEvent(int eventCode, Bundle bundle);

    protected abstract void onCallBackErrorEvent(int eventCode, Bundle bundle);

    /**
     * 每次play之前调用，子类可在此修改数据源（例如起播位置）
     */
    protected void onSetDataSource(DataSource dataSource) {
    }

    /**
     * 把播放器移入container
     */
    public void attachContainer(ViewGroup container) {
        // Moving the player to a new container goes through the same RelationAssist, so the
        // existing playback instance is reused.
        mRelationAssist.attachContainer(container);
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        mRelationAssist.setReceiverGroup(receiverGroup);
    }

    public IReceiverGroup getReceiverGroup() {
        return mRelationAssist.getReceiverGroup();
    }

    public GroupValue getGroupValue() {
        return mGroupValue;
    }

    /**
     * Values are stored with putObject under the given key. Listeners registered for that key,
     * such as those returned by filterKeys in the covers, are the ones expected to react.
     */
    public void updateGroupValue(String key, Object value) {
        mGroupValue.putObject(key, value);
    }

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        mGroupValue.registerOnGroupValueUpdateListener(listener);
    }

    public void play(DataSource dataSource, boolean updateRender) {
        // The hook runs before setDataSource, so any change made to the source, such as its start
        // position, is what the assist receives.
        onSetDataSource(dataSource);
        mRelationAssist.setDataSource(dataSource);
        mRelationAssist.play(updateRender);
    }

    public boolean isInPlaybackState() {
        return mRelationAssist.isInPlaybackState();
    }

    public void pause() {
        mRelationAssist.pause();
    }

    public void resume() {
        mRelationAssist.resume();
    }

    public void stop() {
        mRelationAssist.stop();
    }

    /**
     * msc is the position in milliseconds from which playback restarts.
     */
    public void rePlay(int msc) {
        mRelationAssist.rePlay(msc);
    }

    /**
     * 释放播放器并移出容器
     */
    public void destroy() {
        mRelationAssist.destroy();
    }
}
