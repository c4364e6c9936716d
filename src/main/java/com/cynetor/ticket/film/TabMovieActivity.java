/*
 * Activity that inflates the same movie-tab layout as FilmFragment but sets up no views, no data
 * and no reload handling.
 */
package com.cynetor.ticket.film;

import android.view.View;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;

public class TabMovieActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_movie;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void onNetReload(View v) {

    }
}
