/*
 * Shows an actor's photos in tabs, one tab per photo category. initDatas reads the actor id and
 * name from the intent, creates the presenter, attaches this view, calls init with the id and
 * starts loadPhotos. The presenter holds the loaded data and reports back through showPhotos or
 * showPhotosError. The activity then reads the photo types and each type's URLs from the presenter
 * and builds ActorMoviePhotosFragment pages in a ViewPager linked to the TabLayout.
 */
package com.cynetor.ticket.actor.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.contract.ActorPhotosPresenter;
import com.cynetor.ticket.actor.contract.ActorPhotosView;
import com.cynetor.ticket.actor.domain.ActorMoviePhotosBean;
import com.cynetor.ticket.actor.presenter.ActorPhotosPresenterImpl;
import com.cynetor.ticket.actor.view.adapter.FragmentTabAdapter;
import com.cynetor.ticket.actor.view.fragment.ActorMoviePhotosFragment;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ActorMoviePhotosActivity extends BaseActivity implements ActorPhotosView {

    /**
     * The same keys are written in start and read in initDatas, so the two must stay in step.
     */
    private static final String KEY_ACTOR_ID = "actorId";
    private static final String KEY_ACTOR_NAME = "actorName";

    @BindView(R.id.layout_tab)
    TabLayout tabLayout;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;

    private ActorPhotosPresenter presenter;

    /**
     * fragments and titles are index-aligned: position i holds the page and the title for the same
     * photo type. FragmentTabAdapter reads both lists by that same position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList();

    /**
     * The intent is passed to the inherited putReferIntent along with jumpType before the activity
     * is launched.
     */
    public static void start(Context context, String actorId, String actorName, String jumpType) {
        Intent intent = new Intent(context, ActorMoviePhotosActivity.class);
        intent.putExtra(KEY_ACTOR_ID, actorId);
        intent.putExtra(KEY_ACTOR_NAME, actorName);
        putReferIntent(context, jumpType, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_actor_movie_photos;
    }

    /**
     * ButterKnife.bind fills tabLayout and vpContainer. setupTabs later depends on both being set.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_ebebeb);
    }

    @Override
    protected void initDatas() {
        // A missing actor id becomes "", so presenter.init never gets null from here. A missing
        // name is passed through StringUtil.getString before it is used as the title.
        String actorId = getIntent().getStringExtra(KEY_ACTOR_ID) == null ? "" :
                getIntent().getStringExtra(KEY_ACTOR_ID);
        String actorName = getIntent().getStringExtra(KEY_ACTOR_NAME);
        setTitle(StringUtil.getString(actorName));
        presenter = new ActorPhotosPresenterImpl<>();
        presenter.attachView(this, this);
        presenter.init(actorId);
        presenter.loadPhotos();
        setTitle(StringUtil.getString(actorName));
    }

    /**
     * The retry action reloads the photos. The null check covers the case where this runs before
     * initDatas has created the presenter.
     */
    @Override
    protected void onNetReload(View v) {
        if (presenter != null) {
            presenter.loadPhotos();
        }
    }

    @Override
    public void hideProgress() {

    }

    /**
     * showSuccess is called first to leave the loading state. With no photo types, the base load
     * service then switches to the empty page. This code assumes getPhotoTypes never returns null.
     */
    @Override
    public void showPhotos() {
        showSuccess();
        List<ActorMoviePhotosBean.PhotoType> photoTypes = presenter.getPhotoTypes();
        if (photoTypes.size() > 0) {
            setupTabs(photoTypes);
        } else {
            showSuccess();
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Both lists are cleared first, so a repeated successful load replaces the tabs instead of
     * appending duplicates. getPhotoUrls must return an ArrayList, or the cast throws
     * ClassCastException. The URLs reach each fragment under the bundle key "list".
     */
    private void setupTabs(List<ActorMoviePhotosBean.PhotoType> photoTypes) {
        fragments.clear();
        titles.clear();
        for (int i = 0; i < photoTypes.size(); i++) {
            String typeName = photoTypes.get(i).getName();
            titles.add(typeName);
            ActorMoviePhotosFragment fragment = new ActorMoviePhotosFragment();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("list", (ArrayList<String>) presenter.getPhotoUrls(typeName));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        vpContainer.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, which means
        // from titles.
        tabLayout.setupWithViewPager(vpContainer);
    }

    /**
     * The error page is shown only when no photo types are loaded. If a later reload fails while
     * tabs already exist, the tabs stay and only the toast appears.
     */
    @Override
    public void showPhotosError(String error) {
        showSuccess();
        if (presenter.getPhotoTypes().size() == 0) {
            showError();
        }
        MToastUtils.showShortToast(error);
    }
}
