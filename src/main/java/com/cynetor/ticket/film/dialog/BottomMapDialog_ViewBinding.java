/*
 * ButterKnife binding for BottomMapDialog: the constructor looks up the four text views in the
 * inflated layout, assigns them to the dialog's fields and routes their clicks to the dialog's
 * onClick, and unbind undoes both. Each found view is also kept in a field here so unbind can
 * detach its listener after the dialog's fields have been cleared. The dialog obtains this object
 * through ButterKnife.bind in bindView and calls unbind from onDestroyView.
 */
package com.cynetor.ticket.film.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class BottomMapDialog_ViewBinding implements Unbinder {
  private BottomMapDialog target;

  private View baiduView;

  private View tencentView;

  private View cancelView;

  private View gaodeView;

  @UiThread
  public BottomMapDialog_ViewBinding(final BottomMapDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.dialog_map_baidu_tv, "field 'mBaiduTv' and method 'onClick'");
    target.mBaiduTv = Utils.castView(view, R.id.dialog_map_baidu_tv, "field 'mBaiduTv'", TextView.class);
    baiduView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables after an earlier
    // click, so a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_map_tencent_tv, "field 'mTencentTv' and method 'onClick'");
    target.mTencentTv = Utils.castView(view, R.id.dialog_map_tencent_tv, "field 'mTencentTv'", TextView.class);
    tencentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_map_cancel_tv, "field 'mCancelTv' and method 'onClick'");
    target.mCancelTv = Utils.castView(view, R.id.dialog_map_cancel_tv, "field 'mCancelTv'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_map_gaode_tv, "field 'mGaodeTv' and method 'onClick'");
    target.mGaodeTv = Utils.castView(view, R.id.dialog_map_gaode_tv, "field 'mGaodeTv'", TextView.class);
    gaodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMapDialog target = this.target;
    // A second call throws, since the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaiduTv = null;
    target.mTencentTv = null;
    target.mCancelTv = null;
    target.mGaodeTv = null;

    // Each anonymous listener holds the dialog through target, so clearing the listeners stops the
    // views from keeping the dialog reachable.
    baiduView.setOnClickListener(null);
    baiduView = null;
    tencentView.setOnClickListener(null);
    tencentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    gaodeView.setOnClickListener(null);
    gaodeView = null;
  }
}
