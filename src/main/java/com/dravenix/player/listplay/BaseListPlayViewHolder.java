/*
 * Base holder for list-play rows: on construction it finds the row's player container by the id
 * its subclass supplies.
 */
package com.dravenix.player.listplay;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListPlayViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout playerContainer;

    public BaseListPlayViewHolder(View itemView) {
        super(itemView);
        // Runs inside the superclass constructor, so subclass overrides of getPlayerContainerId
        // must not read subclass instance fields, which are not yet assigned.
        playerContainer = itemView.findViewById(getPlayerContainerId());
    }

    /**
     * 播放器容器item id
     */
    protected abstract int getPlayerContainerId();

}
