/*
 * Builds the receiver group for the floating player and switches it between a normal and a
 * fullscreen layout. onInitReceiverGroup starts from the shared base group and adds a gesture
 * cover. It also creates a definition cover and keeps it aside. setMode later attaches or removes
 * that cover and writes the group values the covers read, so the same cover instance is reused
 * across mode changes.
 */
package com.cynetor.ticket.information.floatplayer;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.dravenix.player.BaseReceiverGroupConfig;
import com.dravenix.player.ReceiverGroupManager;
import com.dravenix.player.receivers.PlayerGestureCover;
import com.dravenix.player.receivers.VideoDefinitionCover;

public class FloatingReceiverGroupConfig extends BaseReceiverGroupConfig {

    public static final int STATE_NORMAL = 1;
    public static final int STATE_FULLSCREEN = 2;

    private VideoDefinitionCover definitionCover;
    public FloatingReceiverGroupConfig(Context context) {
        super(context);
    }

    @Override
    protected ReceiverGroup onInitReceiverGroup(Context context) {
        ReceiverGroup baseReceiverGroup = ReceiverGroupManager.getBaseReceiverGroup(context);
        // Kept in a field instead of being added here; setMode adds it only for fullscreen, so
        // normal mode starts without it.
        definitionCover = new VideoDefinitionCover(context);
        PlayerGestureCover gestureCover = new PlayerGestureCover(context);
        baseReceiverGroup.addReceiver("gesture_cover", gestureCover);
        return baseReceiverGroup;
    }

    @Override
    protected void onReceiverGroupCreated(Context context) {
        super.onReceiverGroupCreated(context);
        updateGroupValue("need_bottom_progress_bar", true);
        updateGroupValue("is_need_play_next", false);
    }

    public void setMode(int state) {
        // Values other than the two constants leave receivers and group values unchanged.
        switch (state) {
            case STATE_NORMAL:
                removeReceiver("definition_cover");
                removeReceiver("user_guide_cover");
                updateGroupValue("need_video_definition", false);
                updateGroupValue("controller_top_enable", false);
                updateGroupValue("is_full_screen", false);
                break;
            case STATE_FULLSCREEN:
                // The null check stops a second add when fullscreen mode is applied several times
                // in a row.
                if (getReceiver("definition_cover") == null) {
                    addReceiver("definition_cover", definitionCover);
                }
                updateGroupValue("need_video_definition", true);
                updateGroupValue("controller_top_enable", true);
                updateGroupValue("is_full_screen", true);
                break;
        }
    }
}
