/*
 * Fills an offers section from an ActivityListInfoBean: a title, plus a nested list of activity
 * titles that starts capped at two entries and a "more" control that swaps in the full list. The
 * activityList field is shared by every row this binder binds. The nested adapter and its item
 * click listener are created on the first bind of each RecyclerView, and later binds refill that
 * adapter. Tapping an entry sends its activityDesc to the PreferenceListener.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.bean.ActivityListInfoBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class PreferenceBinder extends ItemViewBinder {

    private MBaseActivity activity;
    /**
     * May be null; item taps are then ignored.
     */
    private PreferenceListener listener;

    public PreferenceBinder(PreferenceListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindPreference((CommonViewHolder) holder, (ActivityListInfoBean) item);
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_preference);
    }

    /**
     * This is kept on the binder rather than the holder, so it holds the list last chosen by any
     * bind or expand.
     */
    private List<ActivityListInfoBean.ActivityItemBean> activityList;

    protected void bindPreference(@NonNull CommonViewHolder holder, @NonNull ActivityListInfoBean item) {
        TextView titleTv = holder.getView(R.id.item_film_detail_preference_title_tv);
        titleTv.setText(StringUtil.getString(item.activityInfoTitle, R.string.film_preference));
        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_preference_recycler_view);
        // item.activityList is read without a null check in every branch, so it must be non-null
        // for any bound item.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setVisibility(View.VISIBLE);
            if (item.activityList.size() > 2) {
                // Example: with five activities, subList(0, 2) shows entries 0 and 1; the sublist
                // is a view backed by item.activityList, not a copy.
                activityList = item.activityList.subList(0, 2);
            } else {
                activityList = item.activityList;
            }
            BaseQuickAdapter<ActivityListInfoBean.ActivityItemBean, BaseViewHolder> adapter = new BaseQuickAdapter<ActivityListInfoBean.ActivityItemBean, BaseViewHolder>(R.layout.recycle_film_detail_preference, activityList) {
                @Override
                protected void convert(BaseViewHolder helper, ActivityListInfoBean.ActivityItemBean item) {
                    helper.setText(R.id.recycler_film_detail_preference_title_tv, item.activityTitle);
                }
            };
            // The click listener set next is installed only here and captures this first item, but
            // the tapped entry is read back from the adapter, so rebinds with other items still
            // report the right description.
            recyclerView.setAdapter(adapter);
            ((BaseQuickAdapter) recyclerView.getAdapter()).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) (adapter1, view, pos) ->
                    this.onPreferenceItemClick(item, adapter1, view, pos));
        } else {
            // On rebind, the existing adapter is refilled from this item, capped unless it already
            // shows this item's full list.
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            // The identity test relies on getData returning the same list object that was passed
            // to setNewData. Example: for four activities, a collapsed adapter holds a two-entry
            // sublist, which is a different object, so the cap is applied again; after onMoreClick
            // it holds item.activityList itself, so all four stay shown.
            activityList = item.activityList.size() > 2 && adapter.getData() != item.activityList ? item.activityList.subList(0, 2) : item.activityList;
            adapter.setNewData(activityList);
            adapter.notifyDataSetChanged();
        }
        // The "more" listener captures this bind's RecyclerView, item and holder, so expanding
        // changes only the row bound here.
        if (item.activityList.size() > 2) {
            holder.setOnClickListener(R.id.item_film_detail_brief_title_click_tv, (v) -> onMoreClick(recyclerView, item, holder, v));
        } else {
            holder.setGone(R.id.item_film_detail_brief_title_click_tv);
        }
    }

    /**
     * pos indexes the adapter's shown list, which always matches what this holder currently
     * displays.
     */
    private void onPreferenceItemClick(ActivityListInfoBean item, BaseQuickAdapter adapter, View view, int pos) {
        // pos indexes the adapter's current data, whether capped or expanded.
        if (null != listener) {
            listener.onDescriptionClick(((ActivityListInfoBean.ActivityItemBean) adapter.getItem(pos)).activityDesc);
        }
    }

    private void onMoreClick(RecyclerView recyclerView, ActivityListInfoBean item, CommonViewHolder holder, View view) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // Passing item.activityList itself rather than a copy is what lets the identity test in
        // bindPreference recognise an expanded row and keep it expanded on rebind.
        activityList = item.activityList;
        adapter.setNewData(item.activityList);
        adapter.notifyDataSetChanged();
        holder.setGone(R.id.item_film_detail_brief_title_click_tv);
    }

    /**
     * Receives the description text of a tapped activity.
     */
    public interface PreferenceListener {

        void onDescriptionClick(String desc);
    }
}
