/*
 * Carries a Tag fixed at construction and turns a visibility flag into onShow or onHidden, both
 * given that Tag.
 */
package com.dravenix.base.widget.layout;

/**
 * VisibilityStateLayout 的可见性回调（曝光统计用），带着绑定时的 Tag
 */
public abstract class OnVisibilityCallback {

    /**
     * Fixed for the callback's lifetime; the Tag's public fields can still be changed in place.
     */
    private final Tag mTag;

    public OnVisibilityCallback(Tag tag) {
        mTag = tag;
    }

    public Tag getTag() {
        return mTag;
    }

    /**
     * 进入屏幕
     */
    protected abstract void onShow(Tag tag);

    /**
     * 离开屏幕
     */
    protected abstract void onHidden(Tag tag);

    /**
     * Package-private so only VisibilityStateLayout triggers it; true calls onShow and false calls
     * onHidden.
     */
    void dispatch(boolean visible) {
        if (visible) {
            onShow(mTag);
        } else {
            onHidden(mTag);
        }
    }

    public static class Tag {
        public int position;
        public int type;
        public Object data;
    }
}
