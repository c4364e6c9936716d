/*
 * Builds the player's receiver group and switches it between a normal and a full-screen layout.
 * The group starts as the library's base group plus a gesture cover. setMode then removes or adds
 * covers by key and writes matching flags into the group values, where receivers read the current
 * mode.
 */
package com.cynetor.ticket.video.playback;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.dravenix.player.BaseReceiverGroupConfig;
import com.dravenix.player.ReceiverGroupManager;
import com.dravenix.player.receivers.NewVideoDefinitionCover;
import com.dravenix.player.receivers.PlayerGestureCover;

public class PlayerReceiverGroupConfig extends BaseReceiverGroupConfig {

    public static final int MODE_NORMAL = 1;
    public static final int MODE_FULL_SCREEN = 2;

    /**
     * Kept because setMode creates new covers long after construction.
     */
    private Context context;
    private PlayerGestureCover gestureCover;

    public PlayerReceiverGroupConfig(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected ReceiverGroup onInitReceiverGroup(Context context) {
        ReceiverGroup receiverGroup = ReceiverGroupManager.getBaseReceiverGroup(context, getGroupValue());
        // 默认添加的是手势控制层接收器
        gestureCover = new PlayerGestureCover(context);
        // setMode(MODE_NORMAL) removes this cover again by the same key.
        receiverGroup.addReceiver("gesture_cover", gestureCover);
        return receiverGroup;
    }

    @Override
    protected void onReceiverGroupCreated(Context context) {
        super.onReceiverGroupCreated(context);
        // Defaults set once the group exists; setMode later overwrites is_need_play_next.
        updateGroupValue("need_bottom_progress_bar", true);
        updateGroupValue("is_need_play_next", false);
    }

    public void setMode(int mode) {
        // Any value other than the two constants leaves the group unchanged.
        switch (mode) {
            case MODE_NORMAL:
                removeReceiver("definition_cover");
                removeReceiver("user_guide_cover");
                removeReceiver("gesture_cover");
                removeReceiver("recommend_list_cover");

                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", false);
                updateGroupValue("is_full_screen", false);
                updateGroupValue("is_need_play_next", false);
                // set title enable
                updateGroupValue("need_error_title", true);
                break;
            case MODE_FULL_SCREEN:
                // Covers are added only when missing, so repeated full-screen calls keep one of
                // each.
                if (getReceiver("gesture_cover") == null) {
                    addReceiver("gesture_cover",
                            new PlayerGestureCover(context));
                }
                if (getReceiver("definition_cover") == null) {
                    addReceiver("definition_cover",
                            new NewVideoDefinitionCover(context));
                }
                updateGroupValue("need_video_definition", true);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_full_screen", true);
                updateGroupValue("is_need_play_next", true);
                // set title enable
                updateGroupValue("need_error_title", true);
                break;
        }
    }
}
