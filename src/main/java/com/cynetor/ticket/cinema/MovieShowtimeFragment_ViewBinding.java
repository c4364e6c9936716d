/*
 * Binds a MovieShowtimeFragment to its layout, on top of the views bound by the base binding. The
 * constructor first lets the superclass bind, then looks up required views in the source view. It
 * stores the empty-state layout and the search icon in the fragment's fields. It routes clicks on
 * five views (search, back, filter-empty clear, search-history clear and the city-not-seating
 * layout) to the fragment's single onClick. unbind reverses all of this and must run at most once.
 */
package com.cynetor.ticket.cinema;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class MovieShowtimeFragment_ViewBinding extends CinemaListBaseFragment_ViewBinding
{
    /**
     * Held until unbind; a null value marks the bindings as cleared.
     */
    private MovieShowtimeFragment target;

    /**
     * The clickable views are kept here only so that unbind can detach their listeners.
     */
    private View searchView;

    private View backView;

    private View filterEmptyClearView;

    private View searchHistoryClearView;

    private View cityNotSeatingView;

    @UiThread
    public MovieShowtimeFragment_ViewBinding(final MovieShowtimeFragment target, View source)
    {
        // Base-class views are bound before this class's own, so they are in place when the
        // lookups below run.
        super(target, source);
        this.target = target;

        View view;
        // The Butterknife Utils lookups fail with an exception when the id is missing or the view
        // has the wrong type; the quoted text only names the field in that error.
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_hot_empty, "field 'mEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fragment_movie_showtime_search_iv, "field 'mSearch' and method 'onClick'");
        target.mSearch = Utils.castView(view, R.id.fragment_movie_showtime_search_iv, "field 'mSearch'", ImageView.class);
        searchView = view;
        // Butterknife's debouncing listener drops a second click that arrives before the first has
        // been handled, so onClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        // The back view and the views after it have no field on the fragment; they are bound only
        // for their click handler.
        view = Utils.findRequiredView(source, R.id.fragment_movie_showtime_back_iv, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_empty_clear_tv, "method 'onClick'");
        filterEmptyClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_cinema_list_search_history_clear_tv, "method 'onClick'");
        searchHistoryClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_the_city_not_seating, "method 'onClick'");
        cityNotSeatingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind()
    {
        MovieShowtimeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second unbind fails at the null check above.
        this.target = null;

        target.mEmpty = null;
        target.mSearch = null;

        // Removing each listener drops the anonymous class's reference to the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
        backView.setOnClickListener(null);
        backView = null;
        filterEmptyClearView.setOnClickListener(null);
        filterEmptyClearView = null;
        searchHistoryClearView.setOnClickListener(null);
        searchHistoryClearView = null;
        cityNotSeatingView.setOnClickListener(null);
        cityNotSeatingView = null;

        // The superclass unbinds last, the reverse of the constructor's order.
        super.unbind();
    }
}
