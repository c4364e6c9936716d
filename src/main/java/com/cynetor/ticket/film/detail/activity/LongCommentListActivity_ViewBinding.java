/*
 * Binds LongCommentListActivity's six annotated views into its fields and sends clicks on the back
 * icon and the write-comment text to the activity's onClick. The constructor finds each view by id
 * under the source view, and unbind clears those fields and the two listeners; unbind may run only
 * once.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LongCommentListActivity_ViewBinding implements Unbinder {
  private LongCommentListActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's fields are cleared.
   */
  private View backView;

  private View writeCommentView;

  /**
   * Searches the whole window content through the decor view.
   */
  @UiThread
  public LongCommentListActivity_ViewBinding(LongCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LongCommentListActivity_ViewBinding(final LongCommentListActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another class, makes the lookup throw with the quoted field text
    // in its message.
    view = Utils.findRequiredView(source, R.id.iv_long_review_list_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_long_review_list_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops further clicks while one is pending, so a double tap on back
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_long_review_list_movie_name, "field 'tvMovieName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_long_review_list_write_comment, "field 'tvWriteComment' and method 'onClick'");
    target.tvWriteComment = Utils.castView(view, R.id.tv_long_review_list_write_comment, "field 'tvWriteComment'", TextView.class);
    writeCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_long_review_total_number, "field 'tvTotalNumber'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_long_review_list, "field 'rvList'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_long_review_refresh, "field 'layoutRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LongCommentListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMovieName = null;
    target.tvWriteComment = null;
    target.tvTotalNumber = null;
    target.rvList = null;
    target.layoutRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
    writeCommentView.setOnClickListener(null);
    writeCommentView = null;
  }
}
