/*
 * A base list adapter. Subclasses pick a row layout for each view type and bind each row. Row
 * creation inflates that layout into a CommonViewHolder, and binding looks up the row's item in
 * the list held in mDatas.
 */
package com.dravenix.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器：按 getItemLayoutId(viewType) 建行，逐行把数据交给 onBindItemHolder。
 * 子类在 getItemCount 上多加的行（如底部“更多”）绑定时 item 为 null。
 */
public abstract class CommonRecyclerAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    /**
     * Kept by reference, so later changes to the caller's list show up here after the adapter is
     * notified.
     */
    protected List mDatas;
    protected LayoutInflater mInflater;

    public CommonRecyclerAdapter(Context context, List datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void onBindItemHolder(CommonViewHolder holder, Object item, int position);

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve.
        return new CommonViewHolder(mInflater.inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // Positions past the list end, such as extra rows a subclass adds by raising getItemCount,
        // bind with a null item instead of throwing. A null list also gives null.
        Object item = mDatas != null && position < mDatas.size() ? mDatas.get(position) : null;
        onBindItemHolder(holder, item, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }
}
