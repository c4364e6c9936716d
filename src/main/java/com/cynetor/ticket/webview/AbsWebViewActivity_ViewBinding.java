package com.cynetor.ticket.webview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.webview.widget.BrowserImplView;

/**
 * Assigns each bound field of the web view activity from its layout by id and type. The
 * one-argument constructor binds against the activity's decor view, which lets the activity be its
 * own binding target. Unlike the dialog's binding, no click listeners are attached here; the
 * activity wires clicks itself in initListeners. unbind clears every field and may run only once.
 */
public class AbsWebViewActivity_ViewBinding implements Unbinder {
  private AbsWebViewActivity target;

  @UiThread
  public AbsWebViewActivity_ViewBinding(AbsWebViewActivity target) {
    // Searches the whole window, so the ids may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsWebViewActivity_ViewBinding(AbsWebViewActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has the wrong type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_title, "field 'mTitleTv'", TextView.class);
    target.mBackBtn = Utils.findRequiredView(source, R.id.common_base_web_view_back, "field 'mBackBtn'");
    target.mShareBtn = Utils.findRequiredView(source, R.id.common_base_web_view_share, "field 'mShareBtn'");
    target.mCloseBtn = Utils.findRequiredView(source, R.id.common_base_web_view_close, "field 'mCloseBtn'");
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_title_layout, "field 'mTitleLayout'", ViewGroup.class);
    // The web view must be a BrowserImplView, because the activity passes it to hooks that take a
    // BrowserWidget.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_base_web_view, "field 'mWebView'", BrowserImplView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mAdTagView = Utils.findRequiredViewAsType(source, R.id.common_base_web_view_ad_tag_tv, "field 'mAdTagView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsWebViewActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
    target.mCloseBtn = null;
    target.mTitleLayout = null;
    // After this, the activity's onDestroy cleanup would find mWebView null if it ran later.
    target.mWebView = null;
    target.mProgressBar = null;
    target.mAdTagView = null;
  }
}
