/*
 * Connects the views of the holder's layout to the fields of HomeMovieIncomingViewHolder, and
 * clears them again later. The constructor looks up each id in the source view and assigns the
 * result, and unbind sets the same fields to null. Both member lists must stay in step with the
 * holder's @BindView fields.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class HomeMoveIncomingBinder$HomeMovieIncomingViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks that the bindings have been cleared.
     */
    private HomeMoveIncomingBinder.HomeMovieIncomingViewHolder target;

    @UiThread
    public HomeMoveIncomingBinder$HomeMovieIncomingViewHolder_ViewBinding(HomeMoveIncomingBinder.HomeMovieIncomingViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing from source or the view has the wrong type, so a layout mismatch fails when the
        // holder is created rather than at first use.
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_rl_title, "field 'titleLayout'", ViewGroup.class);
        target.allMovie = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_tv_all_movies, "field 'allMovie'", TextView.class);
        // lineView only needs to be a View, so no type check is made.
        target.lineView = Utils.findRequiredView(source, R.id.item_soon_to_be_show_line, "field 'lineView'");
        target.movieList = Utils.findRequiredViewAsType(source, R.id.item_soon_to_be_show_rv_soon_to_be_show_list, "field 'movieList'", RecyclerView.class);
        target.layoutArticle = Utils.findRequiredViewAsType(source, R.id.view_article, "field 'layoutArticle'", LinearLayout.class);
        target.tvObtain = Utils.findRequiredViewAsType(source, R.id.tv_home_article_obtain_new_content, "field 'tvObtain'", TextView.class);
        target.ivObtain = Utils.findRequiredViewAsType(source, R.id.iv_home_article_obtain_new_content, "field 'ivObtain'", ImageView.class);
        target.tvIncoming = Utils.findRequiredViewAsType(source, R.id.tv_income_show_movie, "field 'tvIncoming'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeMoveIncomingBinder.HomeMovieIncomingViewHolder target = this.target;
        // A second call to unbind fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind reaches the check above.
        this.target = null;

        target.titleLayout = null;
        target.allMovie = null;
        target.lineView = null;
        target.movieList = null;
        target.layoutArticle = null;
        target.tvObtain = null;
        target.ivObtain = null;
        target.tvIncoming = null;
    }
}
