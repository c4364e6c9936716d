/*
 * Assigns VideoListFragment's two view fields from the inflated layout by id and sets them back to
 * null on unbind. findRequiredViewAsType fails if either id is missing or its view has another
 * type.
 */
package com.cynetor.ticket.video.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Automatic ViewBinder
 */
public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment fragment;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment fragment, View view) {
    this.fragment = fragment;
    fragment.mRecycler = Utils.findRequiredViewAsType(view, R.id.fragment_video_list_recycler, "field 'mRecycler'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.fragment_video_list_smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment fragment = this.fragment;
    // A second unbind throws, because the first call clears the fragment reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.mRecycler = null;
    fragment.mRefreshLayout = null;
  }

}
