/*
 * Shows a film's release entries, passed in whole as a parcelable extra. No network request is
 * made: initDatas sets the title and, when the list is non-empty, hands it to a
 * ReleaseInfoAdapter. A missing extra shows the error view under the default release-date title.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.views.titlebar.TitleBar;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.adapter.ReleaseInfoAdapter;
import com.cynetor.ticket.film.detail.bean.ReleaseInfoBean;

import java.util.List;

public class MovieReleaseListActivity extends BaseActivity {
    @BindView(R.id.rv_movie_release_list)
    RecyclerView rvList;

    private ReleaseInfoBean releaseInfo;
    private ReleaseInfoAdapter adapter;

    public static void start(Context context, ReleaseInfoBean releaseInfo, String refer) {
        Intent intent = new Intent(context, MovieReleaseListActivity.class);
        intent.putExtra("releaseInfo", releaseInfo);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        // Null when the extra is absent; initDatas handles that case.
        releaseInfo = getIntent().getParcelableExtra("releaseInfo");
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        setTitleShow(true);
        TitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setShowLine(true);
        }
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void initDatas() {
        if (releaseInfo != null) {
            // The title comes from releaseTitle together with the release_date string resource,
            // through StringUtil.getString.
            setTitle(StringUtil.getString(releaseInfo.releaseTitle, R.string.release_date));
            List<ReleaseInfoBean.ReleaseItemBean> list = releaseInfo.releaseList;
            // An empty or null list leaves the list without an adapter, and no error view is
            // shown.
            if (CollectionUtils.isNotEmpty(list)) {
                adapter = new ReleaseInfoAdapter(list);
                rvList.setAdapter(adapter);
            }
        } else {
            // Falls back to the resource title, because there is no releaseTitle to show.
            setTitle(getResources().getString(R.string.release_date));
            showError();
        }

    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_movie_release_list;
    }

    /**
     * Reload does nothing, since the data comes only from the intent.
     */
    @Override
    protected void onNetReload(View v) {

    }
}
