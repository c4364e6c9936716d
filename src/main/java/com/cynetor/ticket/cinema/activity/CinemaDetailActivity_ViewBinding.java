/*
 * Binds the cinema detail activity's list, star icon, back icon and title fields to views in its
 * layout through ButterKnife, and routes clicks on the two icons to the activity's onViewClicked.
 * unbind undoes both steps. It can run only once, because it clears the stored target and throws
 * when that target is already null.
 */
package com.cynetor.ticket.cinema.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.widget.ObserableRecylerView;

public class CinemaDetailActivity_ViewBinding implements Unbinder {
    private CinemaDetailActivity target;

    private View viewStarIv;
    private View viewIvBack;

    @UiThread
    public CinemaDetailActivity_ViewBinding(CinemaDetailActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set. Each required lookup throws if its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CinemaDetailActivity_ViewBinding(final CinemaDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mRvDetail = Utils.findRequiredViewAsType(source, R.id.rv_cinema_detail, "field 'mRvDetail'", ObserableRecylerView.class);
        view = Utils.findRequiredView(source, R.id.act_cinema_showtime_star_iv, "field 'mStarIv' and method 'onViewClicked'");
        target.mStarIv = Utils.castView(view, R.id.act_cinema_showtime_star_iv, "field 'mStarIv'", ImageView.class);
        // Kept so unbind can detach this listener, which captures target, after the fields are
        // cleared.
        viewStarIv = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_cinema_showtime_cinema_back_iv, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.act_cinema_showtime_cinema_back_iv, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_cinema_showtime_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CinemaDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDetail = null;
        target.mStarIv = null;
        target.mIvBack = null;
        target.mTvTitle = null;

        viewStarIv.setOnClickListener(null);
        viewStarIv = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
