/*
 * Builds the player's receiver groups: a base set of data receiver and error cover, and a standard
 * set that adds gesture and definition covers. The string keys are the names used to fetch or
 * remove each receiver from the group.
 */
package com.dravenix.player;

import android.content.Context;

import com.dravenix.player.receivers.DataReceiver;
import com.dravenix.player.receivers.ErrorCover;
import com.dravenix.player.receivers.NewVideoDefinitionCover;
import com.dravenix.player.receivers.PlayerGestureCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

/**
 * 创建播放器的接收器组
 */
public class ReceiverGroupManager {

    /**
     * 基础接收器组：数据接收器与错误提示层
     */
    public static ReceiverGroup getBaseReceiverGroup(Context context) {
        return getBaseReceiverGroup(context, null);
    }

    /**
     * @param groupValue 组共享数据，为null时新建
     */
    public static ReceiverGroup getBaseReceiverGroup(Context context, GroupValue groupValue) {
        // The given GroupValue is shared with the group, so values set on it beforehand are seen
        // by every receiver.
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("data_receiver", new DataReceiver(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    /**
     * 标准接收器组：基础接收器组加上手势层与清晰度层
     */
    public static ReceiverGroup getStandardReceiverGroup(Context context, GroupValue groupValue) {
        // Starts from the base group, so the standard group holds four receivers in all.
        ReceiverGroup receiverGroup = getBaseReceiverGroup(context, groupValue);
        receiverGroup.addReceiver("gesture_cover", new PlayerGestureCover(context));
        receiverGroup.addReceiver("definition_cover", new NewVideoDefinitionCover(context));
        return receiverGroup;
    }
}
