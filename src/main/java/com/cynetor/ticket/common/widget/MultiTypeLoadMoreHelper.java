/*
 * Holds the callback that a multi-type list uses to ask for its next page.
 */
package com.cynetor.ticket.common.widget;

/**
 * 多类型列表的加载更多
 */
public class MultiTypeLoadMoreHelper {

    /**
     * 列表滑到底部、需要加载下一页时回调
     */
    public interface LoadMoreCallback {
        void loadMoreArticles();
    }
}
