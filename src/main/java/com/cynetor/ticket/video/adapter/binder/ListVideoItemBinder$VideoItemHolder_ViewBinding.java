/*
 * Attaches the four views of a VideoItemHolder by looking each one up by id in the source view,
 * and detaches them again on unbind. unbind may run only once: it clears the stored holder first
 * and throws if it was already cleared.
 */
package com.cynetor.ticket.video.adapter.binder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ListVideoItemBinder$VideoItemHolder_ViewBinding implements Unbinder {

    private ListVideoItemBinder.VideoItemHolder target;

    @UiThread
    public ListVideoItemBinder$VideoItemHolder_ViewBinding(ListVideoItemBinder.VideoItemHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has a different type, and the quoted
        // text names the field in that error message.
        target.container = Utils.findRequiredViewAsType(source, R.id.item_list_play_video_player_rc, "field 'container'", FrameLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.item_list_play_video_title_tv, "field 'title'", TextView.class);
        target.videoCover = Utils.findRequiredViewAsType(source, R.id.item_list_play_video_cover_iv, "field 'videoCover'", ImageView.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.item_list_play_icon, "field 'playIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ListVideoItemBinder.VideoItemHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.container = null;
        target.title = null;
        target.videoCover = null;
        target.playIcon = null;
    }
}
