/*
 * ButterKnife binding for PreferenceActivityDialog: the constructor assigns the close icon and the
 * RecyclerView to the dialog's fields and sends close-icon clicks to onViewClicked, and unbind
 * clears both fields and the icon's listener. Only the icon is kept as a view field, since the
 * list has no click binding.
 */
package com.cynetor.ticket.film.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class PreferenceActivityDialog_ViewBinding implements Unbinder {
  private PreferenceActivityDialog target;

  private View closeView;

  @UiThread
  public PreferenceActivityDialog_ViewBinding(final PreferenceActivityDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_preference_activity_close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.dialog_preference_activity_close_iv, "field 'mCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looks up and casts in one step, throwing if the id is missing or the view is not a
    // RecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.dialog_preference_activity_rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferenceActivityDialog target = this.target;
    // A repeated call throws here; the dialog nulls its unbinder after the first call to avoid
    // that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseIv = null;
    target.mRv = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
