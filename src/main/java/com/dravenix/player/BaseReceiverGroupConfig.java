/*
 * Wraps a player receiver group that the subclass builds during construction, plus a GroupValue
 * that stands in for the group's data until the group exists. After construction, data updates and
 * listener registration go to the group's own GroupValue. Receivers are added, looked up and
 * removed by string key. destroy empties the group.
 */
package com.dravenix.player;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * 接收器组配置的基类：构造时由子类创建接收器组，之后可增删接收器、更新组数据
 */
public abstract class BaseReceiverGroupConfig {

    /**
     * Used only while mReceiverGroup is still null, that is during onInitReceiverGroup.
     */
    private final GroupValue mGroupValue = new GroupValue();
    private final ReceiverGroup mReceiverGroup;

    public BaseReceiverGroupConfig(Context context) {
        // Runs from the superclass constructor, so subclass field initialisers have not run yet
        // and their fields are still default values.
        mReceiverGroup = onInitReceiverGroup(context);
        // Runs after mReceiverGroup is set, so getReceiverGroup and getGroupValue are usable here.
        onReceiverGroupCreated(context);
    }

    /**
     * 在构造时调用，子类此时的字段尚未初始化
     */
    protected abstract ReceiverGroup onInitReceiverGroup(Context context);

    protected void onReceiverGroupCreated(Context context) {
    }

    public ReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    /**
     * 接收器组创建之前（onInitReceiverGroup中）返回本配置自带的组数据
     */
    public GroupValue getGroupValue() {
        // After construction this returns the group's own GroupValue, so data put into the
        // fallback during onInitReceiverGroup does not reach it.
        return mReceiverGroup != null ? mReceiverGroup.getGroupValue() : mGroupValue;
    }

    public void updateGroupValue(String key, Object value) {
        getGroupValue().putObject(key, value);
    }

    public void registerOnGroupValueUpdateListener(IReceiverGroup.OnGroupValueUpdateListener listener) {
        getGroupValue().registerOnGroupValueUpdateListener(listener);
    }

    public void addReceiver(String key, IReceiver receiver) {
        mReceiverGroup.addReceiver(key, receiver);
    }

    public void removeReceiver(String key) {
        mReceiverGroup.removeReceiver(key);
    }

    public <T extends IReceiver> T getReceiver(String key) {
        return mReceiverGroup.getReceiver(key);
    }

    /**
     * 移除所有接收器
     */
    public void destroy() {
        // Removes the receivers but keeps the group object, so later addReceiver calls still work.
        mReceiverGroup.clearReceivers();
    }
}
