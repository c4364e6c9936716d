/*
 * Binds the views of CommentLongPublishActivity's layout to its fields and routes their events to
 * its handlers, then undoes all of it in unbind. The two-argument constructor looks up each
 * required view under the given root and stores it on the target. It also keeps every view that
 * got a listener, so unbind can detach those same listeners later. Clicks on the back, publish and
 * photo views go through debouncing listeners, and edits to the title field reach
 * onViewTextChagned after each change. unbind may run only once per binding.
 */
package com.cynetor.ticket.film.detail.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.libs.rich.RichTextEditor;
import com.cynetor.ticket.R;

public class CommentLongPublishActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private CommentLongPublishActivity target;
  
  /**
   * Views below are kept only so unbind can remove the listeners attached here; the target's own
   * fields are cleared separately.
   */
  private View viewIvBack;
  
  private View viewTvPublish;
  
  private View viewEtTitle;
  
  /**
   * The same watcher instance must be kept, because removeTextChangedListener matches by instance
   * and a new watcher would not detach this one.
   */
  private TextWatcher viewEtTitleTextWatcher;
  
  private View viewIvPhoto;
  
  @UiThread
  public CommentLongPublishActivity_ViewBinding(CommentLongPublishActivity activity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public CommentLongPublishActivity_ViewBinding(final CommentLongPublishActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the id is not found under source, and the description string
    // names the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClickedBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.viewIvBack = view;
    // Debounced, so rapid repeated taps on back do not run onViewClickedBack several times over.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClickedBack();
          }
        });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClickedPublish'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    this.viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClickedPublish();
          }
        });
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.et_title, "field 'etTitle' and method 'onViewTextChagned'");
    target.etTitle = Utils.castView(view, R.id.et_title, "field 'etTitle'", EditText.class);
    this.viewEtTitle = view;
    // Only afterTextChanged forwards anything; castParam checks that the Editable is a
    // CharSequence before handing the final text to the handler.
    this.viewEtTitleTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
          target.onViewTextChagned(Utils.castParam(editable, "afterTextChanged", 0, "onViewTextChagned", 0, CharSequence.class));
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
      };
    ((TextView)view).addTextChangedListener(this.viewEtTitleTextWatcher);
    target.rteContent = Utils.findRequiredViewAsType(source, R.id.rte_content, "field 'rteContent'", RichTextEditor.class);
    target.cbSpoiler = Utils.findRequiredViewAsType(source, R.id.cb_spoiler, "field 'cbSpoiler'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClickedContent'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    this.viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Unlike the back and publish handlers, this one receives the clicked view.
            target.onViewClickedContent(v);
          }
        });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Reads the target once; a null value means unbind already ran and leads to the exception at
    // the end.
    CommentLongPublishActivity commentLongPublishActivity = this.target;
    if (commentLongPublishActivity != null) {
      this.target = null;
      // Clears every bound field so the activity no longer holds these views once the bindings are
      // released.
      commentLongPublishActivity.ivBack = null;
      commentLongPublishActivity.tvTitle = null;
      commentLongPublishActivity.tvPublish = null;
      commentLongPublishActivity.tvScore = null;
      commentLongPublishActivity.rbScore = null;
      commentLongPublishActivity.etTitle = null;
      commentLongPublishActivity.rteContent = null;
      commentLongPublishActivity.cbSpoiler = null;
      commentLongPublishActivity.ivPhoto = null;
      // Each listener set in the constructor is detached before its view reference is dropped.
      this.viewIvBack.setOnClickListener(null);
      this.viewIvBack = null;
      this.viewTvPublish.setOnClickListener(null);
      this.viewTvPublish = null;
      ((TextView)this.viewEtTitle).removeTextChangedListener(this.viewEtTitleTextWatcher);
      // The watcher was removed from the title field just above through this reference, so it is
      // dropped only afterwards.
      this.viewEtTitleTextWatcher = null;
      this.viewEtTitle = null;
      this.viewIvPhoto.setOnClickListener(null);
      this.viewIvPhoto = null;
      return;
    } 
    // Reached on any second call, because the first call set target to null.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
