/*
 * Wires one list row's view holder to its child views and later releases them. The constructor
 * finds each of the six views in the row by id and casts it to its widget type; unbind clears the
 * same six fields and the stored holder. A second unbind throws, so each binding can be released
 * only once.
 */
package com.cynetor.ticket.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class HomeMovieIncomingListAdapter$HomeMovieIncomingListItemViewHolder_ViewBinding implements Unbinder {
   private HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder target;

   @UiThread
   public HomeMovieIncomingListAdapter$HomeMovieIncomingListItemViewHolder_ViewBinding(HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder target, View source) {
      this.target = target;
      // Each lookup is required, so an id missing from the inflated layout makes the lookup fail
      // instead of leaving the field null.
      target.poster = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_iv_poster, "field 'poster'", ImageView.class);
      target.preSaleIndicator = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_list_yushou_tv, "field 'preSaleIndicator'", TextView.class);
      target.imax3dIndicator = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_list_imax_tv, "field 'imax3dIndicator'", TextView.class);
      target.wantToSee = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_want_to_see, "field 'wantToSee'", TextView.class);
      target.movieName = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_video_name, "field 'movieName'", TextView.class);
      target.showDate = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_show_date_info, "field 'showDate'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder target = this.target;
      // Because target is cleared just below, a repeated unbind is caught here.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.poster = null;
         target.preSaleIndicator = null;
         target.imax3dIndicator = null;
         target.wantToSee = null;
         target.movieName = null;
         target.showDate = null;
      }
   }
}
