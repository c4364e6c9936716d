/*
 * Connects ReleaseFilmLikeFragment's annotated fields and click handler to the inflated layout,
 * and undoes that in unbind.
 */
package com.cynetor.ticket.film.detail.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ReleaseFilmLikeFragment_ViewBinding implements Unbinder {
  private ReleaseFilmLikeFragment target;

  /**
   * Kept so unbind can detach the click listener from the delete view.
   */
  private View deleteTvView;

  @UiThread
  public ReleaseFilmLikeFragment_ViewBinding(final ReleaseFilmLikeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frag_release_film_delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.frag_release_film_delete_tv, "field 'mDeleteTv'", TextView.class);
    deleteTvView = view;
    // The debouncing listener filters rapid repeat clicks and forwards the rest to the fragment's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType throws if the layout lacks this id or the view is not an EditText.
    target.mReviewEt = Utils.findRequiredViewAsType(source, R.id.frag_release_film_review_et, "field 'mReviewEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFilmLikeFragment target = this.target;
    // Nulling target first makes a repeated unbind fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeleteTv = null;
    target.mReviewEt = null;

    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
