/*
 * Connects LoginActivity's annotated fields and its click handler to the views of its layout. The
 * constructor looks up each required view by id, casts the views that back typed fields, keeps
 * every clickable view, and gives each one a DebouncingOnClickListener that forwards to
 * activity.onClick. unbind reverses this: it clears the activity's fields, removes each listener
 * and drops the kept views, and it may run only once.
 */
package com.cynetor.ticket.mine.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity activity;

  /**
   * The kept views exist so that unbind can remove their listeners.
   */
  private View agreeImageView;

  private View descView;

  private View agreementView;

  private View privacyView;

  /**
   * The three login buttons are looked up only for their click handler and have no field on the
   * activity.
   */
  private View wechatLoginView;

  private View qqLoginView;

  private View weiboLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity) {
    // Binds against the decor view, so ids are searched across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity activity, View source) {
    this.activity = activity;

    // findRequiredView throws, naming the given description, if the id is absent from source, so a
    // layout that lacks any of these ids fails at bind time.
    activity.mLoginView = Utils.findRequiredView(source, R.id.act_login_view_root, "field 'mLoginView'");
    View view;
    view = Utils.findRequiredView(source, R.id.act_login_img_agree, "field 'mAgreeImage' and method 'onClick'");
    // castView checks that the found view is an ImageView; the same view is also kept for listener
    // removal.
    activity.mAgreeImage = Utils.castView(view, R.id.act_login_img_agree, "field 'mAgreeImage'", ImageView.class);
    agreeImageView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_login_tv_desc, "field 'mTvDesc' and method 'onClick'");
    activity.mTvDesc = Utils.castView(view, R.id.act_login_tv_desc, "field 'mTvDesc'", TextView.class);
    descView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
      view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvAgreement' and method 'onClick'");
      activity.mTvAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'mTvAgreement'", TextView.class);
      agreementView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              activity.onClick(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy' and method 'onClick'");
      activity.mTvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'mTvPrivacyPolicy'", TextView.class);
      privacyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              activity.onClick(p0);
          }
      });

    // No cast is needed here because the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.include_third_login_wx, "method 'onClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_third_login_qq, "method 'onClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.include_third_login_sina, "method 'onClick'");
    weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.activity;
    // A second unbind fails at once, because activity is set to null right after this check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // After unbind, these activity fields read as null.
    target.mLoginView = null;
    target.mAgreeImage = null;
    target.mTvDesc = null;
    target.mTvAgreement = null;
    target.mTvPrivacyPolicy = null;

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // forwarding clicks to the activity captured by the listener.
    agreeImageView.setOnClickListener(null);
    agreeImageView = null;
    descView.setOnClickListener(null);
    descView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    weiboLoginView = null;
  }
}
