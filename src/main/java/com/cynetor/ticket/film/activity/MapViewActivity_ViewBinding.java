/*
 * Connects MapViewActivity's map field to its layout. The one-argument constructor searches the
 * window's decor view. The two-argument constructor resolves the required view by id and stores it
 * in the activity. unbind nulls that field.
 */
package com.cynetor.ticket.film.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cynetor.ticket.R;

public class MapViewActivity_ViewBinding implements Unbinder {
    private MapViewActivity target;

    @UiThread
    public MapViewActivity_ViewBinding(MapViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapViewActivity_ViewBinding(MapViewActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_map_view, "field 'mMapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapViewActivity target = this.target;
        // Clearing target first makes a second unbind call throw, so the bindings can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
    }
}
