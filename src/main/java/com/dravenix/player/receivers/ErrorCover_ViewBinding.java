/*
 * Assigns ErrorCover's view fields from views found by resource id inside the source view. It
 * sends clicks on the retry text and the back icon to the target's onViewClicked through
 * debouncing listeners. unbind undoes this once by clearing the fields and detaching both
 * listeners.
 */
package com.dravenix.player.receivers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ErrorCover_ViewBinding implements Unbinder {
  private ErrorCover target;

  /**
   * Click views are kept so unbind can remove their listeners.
   */
  private View viewBackIcon;

  private View viewRetry;

  @UiThread
  public ErrorCover_ViewBinding(final ErrorCover target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is absent from the source layout, so every view listed
    // here must exist.
    target.mTips = Utils.findRequiredViewAsType(source, R.id.video_layout_player_error_prompt_tv, "field 'mTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_layout_player_retry_tv, "field 'mHandleButton' and method 'onViewClicked'");
    target.mHandleButton = Utils.castView(view, R.id.video_layout_player_retry_tv, "field 'mHandleButton'", TextView.class);
    viewRetry = view;
    // Debouncing keeps a burst of rapid taps from running onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mErrorTitleLayout = Utils.findRequiredView(source, R.id.video_layout_player_error_title_ll, "field 'mErrorTitleLayout'");
    view = Utils.findRequiredView(source, R.id.video_layout_player_error_back_icon, "field 'mBackIcon' and method 'onViewClicked'");
    target.mBackIcon = Utils.castView(view, R.id.video_layout_player_error_back_icon, "field 'mBackIcon'", ImageView.class);
    viewBackIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.video_layout_player_error_title_tv, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCover target = this.target;
    // A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTips = null;
    target.mHandleButton = null;
    target.mErrorTitleLayout = null;
    target.mBackIcon = null;
    target.mTitle = null;

    // Detaching the listeners stops the views from keeping a reference to the target after unbind.
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewBackIcon.setOnClickListener(null);
    viewBackIcon = null;
  }
}
