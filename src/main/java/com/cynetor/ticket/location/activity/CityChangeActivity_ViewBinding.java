/*
 * Looks up each view the activity marks with BindView by its id and stores it in the matching
 * field, then clears those fields again on unbind. The two-argument constructor does the lookups;
 * the one-argument form uses the activity window's decor view as the root. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time, and the field name appears in
 * the error message.
 */
package com.cynetor.ticket.location.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.location.widget.SideLetterBar;

public class CityChangeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private CityChangeActivity target;

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChangeActivity_ViewBinding(CityChangeActivity target, View source) {
    this.target = target;

    target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.act_city_change_close_iv, "field 'mCloseIv'", ImageView.class);
    target.mCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_city_change_city_list_recyclerview, "field 'mCityRecyclerView'", RecyclerView.class);
    target.mSearchRegion = Utils.findRequiredView(source, R.id.city_change_title_bar_search_region_rl, "field 'mSearchRegion'");
    target.mSearchET = Utils.findRequiredViewAsType(source, R.id.city_change_title_bar_search_content_et, "field 'mSearchET'", EditText.class);
    target.mCancelTv = Utils.findRequiredViewAsType(source, R.id.city_change_title_bar_search_cancel_tv, "field 'mCancelTv'", TextView.class);
    target.mSearchResultll = Utils.findRequiredView(source, R.id.act_city_change_search_result_ll, "field 'mSearchResultll'");
    target.mSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_city_change_search_list_recyclerview, "field 'mSearchRecyclerView'", RecyclerView.class);
    target.mNoInfoText = Utils.findRequiredViewAsType(source, R.id.act_city_change_search_no_info_tv, "field 'mNoInfoText'", TextView.class);
    target.mSideLetterBarView = Utils.findRequiredViewAsType(source, R.id.slb_city_change_letter_right_view, "field 'mSideLetterBarView'", SideLetterBar.class);
    target.mRlCityList = Utils.findRequiredViewAsType(source, R.id.rl_city_change_city_list, "field 'mRlCityList'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChangeActivity target = this.target;
    // A second unbind call throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.mCloseIv = null;
    target.mCityRecyclerView = null;
    target.mSearchRegion = null;
    target.mSearchET = null;
    target.mCancelTv = null;
    target.mSearchResultll = null;
    target.mSearchRecyclerView = null;
    target.mNoInfoText = null;
    target.mSideLetterBarView = null;
    target.mRlCityList = null;
  }
}
