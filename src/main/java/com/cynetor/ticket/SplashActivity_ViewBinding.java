/*
 * Connects the splash screen's four views to the activity's fields by id and routes clicks on the
 * ad image, skip label and skip container to its onClick through debouncing listeners. unbind
 * reverses this by clearing the fields and listeners; a second unbind throws because the target is
 * already null.
 */
package com.cynetor.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View ivAdvertView;

  private View tvAdvertView;

  private View rlSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Looks the views up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, with a message naming the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_advert, "field 'mIvAdvert' and method 'onClick'");
    target.mIvAdvert = Utils.castView(view, R.id.iv_advert, "field 'mIvAdvert'", ImageView.class);
    ivAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advert, "field 'mTvAdvert' and method 'onClick'");
    target.mTvAdvert = Utils.castView(view, R.id.tv_advert, "field 'mTvAdvert'", TextView.class);
    tvAdvertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ad tag label only receives a field and has no click handler.
    target.mTvAdvertTxt = Utils.findRequiredViewAsType(source, R.id.tv_advert_txt, "field 'mTvAdvertTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_skip, "field 'mRlSkip' and method 'onClick'");
    target.mRlSkip = Utils.castView(view, R.id.rl_skip, "field 'mRlSkip'", RelativeLayout.class);
    rlSkipView = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind reach the exception above.
    this.target = null;

    target.mIvAdvert = null;
    target.mTvAdvert = null;
    target.mTvAdvertTxt = null;
    target.mRlSkip = null;

    ivAdvertView.setOnClickListener(null);
    ivAdvertView = null;
    tvAdvertView.setOnClickListener(null);
    tvAdvertView = null;
    rlSkipView.setOnClickListener(null);
    rlSkipView = null;
  }
}
