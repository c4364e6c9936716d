/*
 * Connects PrevueVideoListActivity's annotated view fields to views found by id under a root view,
 * and routes back-icon clicks to onViewClick. The constructor fills the fields, and unbind clears
 * them and the click listener, so unbind must follow construction exactly once.
 */
package com.cynetor.ticket.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.R;

public class PrevueVideoListActivity_ViewBinding implements Unbinder {
    private PrevueVideoListActivity mTarget;
    private View mClickView;

    @UiThread
    public PrevueVideoListActivity_ViewBinding(PrevueVideoListActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrevueVideoListActivity_ViewBinding(final PrevueVideoListActivity target, View source) {
        mTarget = target;
        // findRequiredView throws, quoting the given field description, if the id is not in the
        // layout.
        target.mBlank = Utils.findRequiredView(source, R.id.act_category_video_list_blank, "field 'mBlank'");
        target.mTitleBar = Utils.findRequiredView(source, R.id.act_category_video_list_title_bar, "field 'mTitleBar'");
        View view = Utils.findRequiredView(source, R.id.act_category_video_list_back_iv, "field 'mBackIcon' and method 'onViewClick'");
        target.mBackIcon = Utils.castView(view, R.id.act_category_video_list_back_iv, "field 'mBackIcon'", ImageView.class);
        // Keeps the clicked view so that unbind can detach its listener.
        mClickView = view;
        // DebouncingOnClickListener drops further clicks until the next frame after one is
        // handled, so a double tap calls onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_title_tv, "field 'mTitle'", TextView.class);
        target.mTablayout = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_tablayout, 
                "field 'mTablayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_view_pager, 
                "field 'mViewPager'", ViewPager.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.act_category_video_list_full_screen_player_container,
                "field 'mPlayerContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrevueVideoListActivity target = mTarget;
        // mTarget is set to null on the first unbind, so a second call throws instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            mTarget = null;
            target.mBlank = null;
            target.mTitleBar = null;
            target.mBackIcon = null;
            target.mTitle = null;
            target.mTablayout = null;
            target.mViewPager = null;
            target.mPlayerContainer = null;
            mClickView.setOnClickListener(null);
            mClickView = null;
        }
    }
}
