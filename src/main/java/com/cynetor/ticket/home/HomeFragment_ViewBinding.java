/*
 * Looks up the home fragment's views in a source view by ID and stores them in the fragment's
 * fields. Taps on the location text, search icon and recommend layout go to the fragment's onClick
 * through debouncing listeners. unbind reverses this: it nulls every field it set and removes the
 * three click listeners, and it may run only once. The three clickable views are held here so
 * their listeners can still be removed after the target is released.
 */
package com.cynetor.ticket.home;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound marker.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View viewLocation;

  private View viewWonderfulRecommend;

  private View viewSearchIcon;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the ID is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_home_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_home_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleView = Utils.findRequiredView(source, R.id.rl_title, "field 'mTitleView'");
    target.mTopView = Utils.findRequiredView(source, R.id.rl_top_home, "field 'mTopView'");
    // Reused for the three clickable views, each of which is both stored in a field and given a
    // listener, so the raw view is fetched first and then cast.
    View view;
    view = Utils.findRequiredView(source, R.id.act_tab_home_location, "field 'mLocationText' and method 'onClick'");
    target.mLocationText = Utils.castView(view, R.id.act_tab_home_location, "field 'mLocationText'", TextView.class);
    viewLocation = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are bound straight to typed fields with no handlers.
    target.mActTabHomeMonth = Utils.findRequiredViewAsType(source, R.id.act_tab_home_month, "field 'mActTabHomeMonth'", TextView.class);
    target.mActTabHomeDate = Utils.findRequiredViewAsType(source, R.id.act_tab_home_date, "field 'mActTabHomeDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_search_icon, "field 'mIvSearchIcon' and method 'onClick'");
    target.mIvSearchIcon = Utils.castView(view, R.id.iv_home_search_icon, "field 'mIvSearchIcon'", ImageView.class);
    viewSearchIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_home_article_wonderful_recommend, "field 'layoutWonderfulRecommend' and method 'onClick'");
    target.layoutWonderfulRecommend = Utils.castView(view, R.id.layout_home_article_wonderful_recommend, "field 'layoutWonderfulRecommend'", LinearLayout.class);
    viewWonderfulRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutObtainNewContent = Utils.findRequiredViewAsType(source, R.id.layout_home_article_obtain_new_content, "field 'layoutObtainNewContent'", LinearLayout.class);
    target.ivObtainNewContent = Utils.findRequiredViewAsType(source, R.id.iv_home_article_obtain_new_content, "field 'ivObtainNewContent'", ImageView.class);
    target.tvObtainNewContent = Utils.findRequiredViewAsType(source, R.id.tv_home_article_obtain_new_content, "field 'tvObtainNewContent'", TextView.class);
    target.tvNewsListTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_article_wonderful_recommend, "field 'tvNewsListTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method can still clear the
    // fragment's fields.
    HomeFragment target = this.target;
    // A second unbind throws instead of quietly running over views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTitleView = null;
    target.mTopView = null;
    target.mLocationText = null;
    target.mActTabHomeMonth = null;
    target.mActTabHomeDate = null;
    target.mIvSearchIcon = null;
    target.layoutWonderfulRecommend = null;
    target.layoutObtainNewContent = null;
    target.ivObtainNewContent = null;
    target.tvObtainNewContent = null;
    target.tvNewsListTitle = null;

    // Listeners are removed last; until here the clickable views stay reachable only through these
    // fields.
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewSearchIcon.setOnClickListener(null);
    viewSearchIcon = null;
    viewWonderfulRecommend.setOnClickListener(null);
    viewWonderfulRecommend = null;
  }
}
