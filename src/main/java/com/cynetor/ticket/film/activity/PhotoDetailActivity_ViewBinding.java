/*
 * Connects PhotoDetailActivity's pager, title container and download icon to views found by id
 * under a root view, by default the window's decor view. unbind clears all of these fields and can
 * run only once.
 */
package com.cynetor.ticket.film.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.film.widget.UnTouchViewPager;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
    private PhotoDetailActivity target;

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
        this.target = target;

        target.mPager = Utils.findRequiredViewAsType(source, R.id.act_photo_detail_pager, "field 'mPager'", UnTouchViewPager.class);
        // The title root is looked up without a type check because the field is a plain View.
        target.mTitleRoot = Utils.findRequiredView(source, R.id.act_photo_detail_title, "field 'mTitleRoot'");
        target.mDownloadIv = Utils.findRequiredViewAsType(source, R.id.act_photo_detail_download_iv, "field 'mDownloadIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoDetailActivity target = this.target;
        // A repeated unbind throws here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTitleRoot = null;
        target.mDownloadIv = null;
    }
}
