/*
 * Assigns PhotoListActivity's two view fields by looking up ids in a source view, and nulls them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws if the id is missing or the view has the wrong type, naming the field in the message.
 * unbind can succeed only once, because it clears target first.
 */
package com.cynetor.ticket.film.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class PhotoListActivity_ViewBinding implements Unbinder {
    private PhotoListActivity target;

    @UiThread
    public PhotoListActivity_ViewBinding(PhotoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
        this.target = target;

        target.mTypeLl = Utils.findRequiredViewAsType(source, R.id.list_page_type, "field 'mTypeLl'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_photo_list_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTypeLl = null;
        target.mRecyclerView = null;
    }
}
