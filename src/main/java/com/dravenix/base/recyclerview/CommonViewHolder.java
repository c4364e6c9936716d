/*
 * Wraps one inflated row and lets callers set text, color, background, visibility and click
 * listeners on its children by id. Every setter returns the holder, so calls can be chained. All
 * child lookups go through getView, which caches each found view so repeated binds of a recycled
 * row skip findViewById.
 */
package com.dravenix.base.recyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按 id 缓存子 view，提供常用的设置方法（可链式调用）
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id. It lives as long as this holder, so cached views stay valid across rebinds
     * of the same row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static CommonViewHolder get(Context context, ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(view);
    }

    public static CommonViewHolder get(View itemView) {
        return new CommonViewHolder(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // On a miss the view is searched once and stored. An id that is not in this row stores
        // null, so it is searched again each time and the setters below get null.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type must match the real view, or a
        // ClassCastException surfaces at the call site.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView or a subclass of it.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * This overload treats the int as a string resource id, so passing a plain count would look it
     * up as a resource rather than print it.
     */
    public CommonViewHolder setText(int viewId, int textResId) {
        TextView view = getView(viewId);
        view.setText(textResId);
        return this;
    }

    /**
     * Takes a resolved color int, not a color resource id.
     */
    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * These three wrappers only fix the visibility constant passed to setVisibility.
     */
    public CommonViewHolder setVisible(int viewId) {
        return setVisibility(viewId, View.VISIBLE);
    }

    public CommonViewHolder setInvisible(int viewId) {
        return setVisibility(viewId, View.INVISIBLE);
    }

    public CommonViewHolder setGone(int viewId) {
        return setVisibility(viewId, View.GONE);
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
