/*
 * Declares the contract for title bar controllers. There are the actions a bar can report, a
 * layout variant, a listener that receives an action with its text, and a scroll callback that
 * concrete subclasses must implement.
 */
package com.cynetor.ticket.common.widget;

/**
 * 页面标题栏控制器的基类：子类持有标题栏中的各个 View，把用户操作以 ActionType 通知监听者
 */
public abstract class BaseTitleView {

    /**
     * 标题栏上的操作
     */
    public enum ActionType {
        /**
         * 取消搜索
         */
        TYPE_CANCEL,
        /**
         * 提交搜索
         */
        TYPE_SEARCH,
        /**
         * 搜索框内容变化
         */
        TYPE_CONTENT_CHANGED,
        /**
         * 分享
         */
        TYPE_SHARE
    }

    /**
     * 标题栏的结构
     */
    public enum StructType {
        /**
         * 只有搜索框
         */
        TYPE_SEARCH_SHOW_SEARCH_ONLY
    }

    public interface OnTitleActionListener {
        /**
         * content carries the text that goes with the action, such as the search box text.
         */
        void onEvent(ActionType type, String content);
    }

    /**
     * 页面内容滚动时调用，percent 为滚动比例（0 到 1），子类据此调整标题栏样式
     */
    public abstract void onScrollChanged(float percent);
}
