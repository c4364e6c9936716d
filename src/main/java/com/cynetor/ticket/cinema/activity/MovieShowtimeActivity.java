/*
 * Shows one movie's showtimes by hosting a MovieShowtimeFragment in a frame layout. start puts the
 * movie id, name and show date into the intent. initViews copies them into the fragment's
 * arguments under the same keys and adds the fragment only when the container is empty. Back
 * presses go to the fragment first, and the activity leaves only when the fragment does not take
 * them.
 */
package com.cynetor.ticket.cinema.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.MovieShowtimeFragment;
import com.cynetor.ticket.common.base.BaseActivity;

import dc.android.common.Logger;

/**
 * 影院
 */
public class MovieShowtimeActivity extends BaseActivity {

    /**
     * These keys name both the intent extras and the fragment arguments, so the fragment reads the
     * values under the same names the caller wrote them.
     */
    public static final String EXTRA_MOVIE_ID = "movie_id";
    public static final String EXTRA_MOVIE_NAME = "movie_name";
    public static final String EXTRA_SHOWTIME_DATE = "key_movie_showtime_date";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_movie_showtime;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {

        String mMovieId = getIntent().getStringExtra(EXTRA_MOVIE_ID);
        String mMoiveName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);
        String mShowtimeDate = getIntent().getStringExtra(EXTRA_SHOWTIME_DATE);
        MovieShowtimeFragment fragment = new MovieShowtimeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_MOVIE_ID, mMovieId);
        bundle.putString(EXTRA_MOVIE_NAME, mMoiveName);
        bundle.putString(EXTRA_SHOWTIME_DATE, mShowtimeDate);
        fragment.setArguments(bundle);
        Logger.log(getClass().getSimpleName(), mShowtimeDate);
        // After recreation the framework restores the earlier fragment into the container, so the
        // newly built one is dropped rather than stacked on top.
        if (getSupportFragmentManager().findFragmentById(R.id.act_movie_showtime_framelayout) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.act_movie_showtime_framelayout, fragment);
            transaction.commit();
        }
        setTitleShow(false);
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    public void onBackPressed() {
        MovieShowtimeFragment fragment = (MovieShowtimeFragment) getSupportFragmentManager().findFragmentById(R.id.act_movie_showtime_framelayout);
        // When scrollListToTop returns true, the press stops here. Only a false result reaches
        // default back handling.
        if (!fragment.scrollListToTop()) {
            super.onBackPressed();
        }
    }


    /**
     * 启动
     */
    public static void start(Context context, String movieId, String movieName, String showtimeDate, int requestCode, String refer) {
        Intent intent = new Intent(context, MovieShowtimeActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        intent.putExtra(EXTRA_SHOWTIME_DATE, showtimeDate);
        putReferIntent(context, refer, intent);
        // requestCode only takes effect when the caller is an MBaseActivity. Any other context
        // starts the screen plainly and gets no result back.
        if (context instanceof MBaseActivity) {
            ((MBaseActivity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
