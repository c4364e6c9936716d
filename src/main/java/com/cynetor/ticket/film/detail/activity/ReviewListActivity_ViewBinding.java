/*
 * Connects ReviewListActivity's annotated view fields to views found by id under a root view.
 * Clicks on the back icon and the right title text are routed to onViewClicked through debouncing
 * listeners. unbind reverses this: it nulls every bound field, removes both click listeners and
 * drops the target, so a second unbind throws.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.film.widget.TagFlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null here marks the bindings as already
     * released.
     */
    private ReviewListActivity target;

    /**
     * The two clickable views are kept only so that unbind can detach their listeners.
     */
    private View viewBackIv;
    private View viewRightTv;

    @UiThread
    public ReviewListActivity_ViewBinding(ReviewListActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewListActivity_ViewBinding(final ReviewListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing from the layout;
        // the description names both the field and the click method that need this view.
        view = Utils.findRequiredView(source, R.id.act_base_title_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.act_base_title_back_iv, "field 'mBackIv'", ImageView.class);
        viewBackIv = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.onViewClicked(v);
                }
        });
        // findRequiredViewAsType also checks the view's class and fails with the field name if the
        // class differs.
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_base_title_middle_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_base_title_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.act_base_title_right_tv, "field 'mRightTv'", TextView.class);
        viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                    target.onViewClicked(v);
                }
        });
        target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.act_review_list_total_tv, "field 'mTotalTv'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_release_list_smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.layoutCommentType = Utils.findRequiredViewAsType(source, R.id.tf_comment_type_list, "field 'layoutCommentType'", TagFlowLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_comment_list, "field 'mScrollView'", ObservableScrollView.class);
        target.layoutCommentList = Utils.findRequiredViewAsType(source, R.id.layout_comment_list, "field 'layoutCommentList'", LinearLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_comment_no_data, "field 'layoutNoData'", LinearLayout.class);
        target.layoutHotComment = Utils.findRequiredViewAsType(source, R.id.layout_hot_comment, "field 'layoutHotComment'", LinearLayout.class);
        target.tvHotCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_comment_title, "field 'tvHotCommentTitle'", TextView.class);
        target.rvHotCommentList = Utils.findRequiredViewAsType(source, R.id.rv_hot_comment_list, "field 'rvHotCommentList'", RecyclerView.class);
        target.layoutNewComment = Utils.findRequiredViewAsType(source, R.id.layout_new_comment, "field 'layoutNewComment'", LinearLayout.class);
        target.tvNewCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_comment_title, "field 'tvNewCommentTitle'", TextView.class);
        target.rvNewCommentList = Utils.findRequiredViewAsType(source, R.id.rv_new_comment_list, "field 'rvNewCommentList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewListActivity target = this.target;
        // Clearing target before anything else makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mTotalTv = null;
        target.mRefreshLayout = null;
        target.layoutCommentType = null;
        target.mScrollView = null;
        target.layoutCommentList = null;
        target.layoutNoData = null;
        target.layoutHotComment = null;
        target.tvHotCommentTitle = null;
        target.rvHotCommentList = null;
        target.layoutNewComment = null;
        target.tvNewCommentTitle = null;
        target.rvNewCommentList = null;

        // Removing the listeners stops these views from calling back into an activity whose bound
        // fields are now null.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewRightTv.setOnClickListener(null);
        viewRightTv = null;
    }
}
