/*
 * All three fields are final, so a row never changes its kind or group after construction.
 * Multi-type adapters read getItemType to choose the row layout.
 */
package com.cynetor.ticket.film.entitiy;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 分组列表的一行：标题行（itemType 1，data 为 null）或内容行（itemType 2），
 * pinnedHeaderName 是该行所属分组的标题
 */
public class PinnedHeaderEntity<T> implements MultiItemEntity {
    private final T data;
    private final int itemType;
    private final String pinnedHeaderName;

    public PinnedHeaderEntity(T data, int itemType, String pinnedHeaderName) {
        this.data = data;
        this.itemType = itemType;
        this.pinnedHeaderName = pinnedHeaderName;
    }

    public T getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPinnedHeaderName() {
        return pinnedHeaderName;
    }
}
