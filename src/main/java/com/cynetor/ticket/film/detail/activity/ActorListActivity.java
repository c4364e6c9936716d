/*
 * Shows, for one movie, either its cast grouped by role or its related companies grouped by
 * category, in one RecyclerView with pinned section headers. launch puts the movie id, name and
 * list type into the intent. initViews reads the list type and sets up the list, and initDatas
 * relies on that type to choose the adapter and request the matching data from MovieDetailApi. The
 * success callback turns each group into a header row followed by its entries, or shows the empty
 * state. The list type also picks the page name used by the lifecycle tracking calls.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.adapter.PinnedHeaderAdapter;
import com.cynetor.ticket.film.detail.adapter.MovieStarsAdapter;
import com.cynetor.ticket.film.detail.adapter.ProducerListAdapter;
import com.cynetor.ticket.film.detail.bean.MovieStarsTotalBean;
import com.cynetor.ticket.film.detail.bean.ProducerListBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.film.entitiy.PinnedHeaderEntity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ActorListActivity extends BaseActivity implements MovieStarsAdapter.PersonClickListener, ProducerListAdapter.ProducerClickListener {
    /**
     * Key shared by launch and initViews; the movieId and listType keys are repeated as literals
     * on both sides, so a rename must touch both places.
     */
    private static final String movieNameKey = "movieName";

    /**
     * Values for the listType extra; any other value gets the company adapter in initDatas but no
     * request, so the list stays blank.
     */
    public static final int LIST_TYPE_CELEBRITIES = 1;//演员列表
    public static final int LIST_TYPE_COMPANIES = 2;//相关公司列表
    @BindView(R.id.act_actor_list_rv)
    RecyclerView mRecyclerView;

    private PinnedHeaderAdapter<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> actorAdapter;
    private PinnedHeaderAdapter<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> producerAdapter;
    /**
     * Backing lists handed to the adapters; rows are appended through addData, not by editing
     * these lists directly.
     */
    private List<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> actorList = new ArrayList<>();
    private List<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> producerList = new ArrayList<>();

    private String movieId;
    private String movieName;
    private int listType;//1表示演员列表，2表示相关公司
    private MovieDetailApi presenter;
    private Unbinder unbinder;

    /**
     * listType should be one of the two constants; the refer value is attached through
     * putReferIntent before the activity starts.
     */
    public static void launch(Context context, String movieId, String movieName, int listType,
                              String refer) {
        Intent intent = new Intent(context, ActorListActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra(movieNameKey, movieName);
        intent.putExtra("listType", listType);

        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_actor_list;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        presenter = new MovieDetailApi();
        movieName = getIntent().getStringExtra(movieNameKey);
        // A missing extra falls back to 1, so the cast list is the default.
        listType = getIntent().getIntExtra("listType", 1);

        mTitleBar.setTitleBoldText(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Built with 1, the same item type the fill methods give to section headers, so the
        // current section title sticks to the top while scrolling.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).disableHeaderClick(false).create());

        // These names match the ones passed to the tracking calls in onResume and onPause.
        if (listType == LIST_TYPE_CELEBRITIES) {
            pageTag = "celebritiesList";
        } else if (listType == LIST_TYPE_COMPANIES) {
            pageTag = "relatedCompanyList";
        }
    }

    @Override
    protected void initDatas() {
        // The cast title is the actor_list_title format filled with movieName; the company title
        // comes from the response in fillProducerList instead.
        if (listType == LIST_TYPE_CELEBRITIES) {
            actorAdapter = new MovieStarsAdapter(actorList, this);
            mRecyclerView.setAdapter(actorAdapter);
            setTitle(String.format(getResources().getString(R.string.actor_list_title), movieName));
        } else {
            producerAdapter = new ProducerListAdapter(producerList, this);
            mRecyclerView.setAdapter(producerAdapter);
        }

        // movieId is read here rather than in initViews, so each reload through onNetReload reads
        // it again.
        movieId = getIntent().getStringExtra("movieId");

        if (listType == LIST_TYPE_CELEBRITIES) {
            // The result is cast to MovieStarsTotalBean; on failure showError is shown, and its
            // reload hook runs initDatas again.
            presenter.getMovieStarsTotal(movieId, new NetworkManager.NetworkListener() {
                @Override
                public void onSuccess(Object result, String showMsg) {
                    fillActorList((MovieStarsTotalBean) result, showMsg);
                }

                @Override
                public void onFailure(NetworkException e, String message) {
                    showError();
                }
            });
        } else if (listType == LIST_TYPE_COMPANIES) {
            presenter.getMovieProducers(movieId, new NetworkManager.NetworkListener() {
                @Override
                public void onSuccess(Object result, String showMsg) {
                    fillProducerList((ProducerListBean) result, showMsg);
                }

                @Override
                public void onFailure(NetworkException e, String message) {
                    showError();
                }
            });
        }
    }

    // item type 1 is a section header, 2 is an entry under it
    private void fillActorList(MovieStarsTotalBean bean, String showMsg) {
        // A null bean or an empty type list shows the empty state. For example, a type named
        // Director with 3 persons adds the header "Director （3）" and then 3 type-2 rows tagged
        // Director.
        if (null != bean) {
            if (bean.getTypes() != null && !bean.getTypes().isEmpty()) {
                for (int i = 0; i < bean.getTypes().size(); i++) {
                    actorAdapter.addData(new PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>(null,
                            1,
                            bean.getTypes().get(i).getTypeName() + " （" + bean.getTypes().get(i).getPersons().size() + "）"));
                    for (int j = 0; j < bean.getTypes().get(i).getPersons().size(); j++) {
                        actorAdapter.addData(new PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>(
                                bean.getTypes().get(i).getPersons().get(j),
                                2, bean.getTypes().get(i).getTypeName()));
                    }
                }
                // One full refresh after all rows are added, instead of a notify call per row.
                actorAdapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        } else {
            showEmpty();
        }
    }

    /**
     * Each company group becomes a type-1 header holding the group name plus one type-2 row per
     * name carrying that group name, so two names under a group give three rows.
     */
    private void fillProducerList(ProducerListBean bean, String showMsg) {
        if (null != bean) {
            // The page title is taken from the response, unlike the cast list, which builds its
            // title locally.
            setTitle(bean.getTitleShow());
            for (int i = 0; i < bean.getCompanyList().size(); i++) {
                producerAdapter.addData(
                        new PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>(
                                null, 1, bean.getCompanyList().get(i).getName()));
                for (int j = 0; j < bean.getCompanyList().get(i).getNameList().size(); j++) {
                    producerAdapter.addData(new PinnedHeaderEntity<>(
                            bean.getCompanyList().get(i).getNameList().get(j),
                            2, bean.getCompanyList().get(i).getName()));
                }
            }
            producerAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    protected void onNetReload(View view) {
        // Runs the whole load again: it builds a new adapter over the same backing list field and
        // sends a fresh request.
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page started here is ended with the same name in onPause, so the two methods must
        // stay paired.
        if (listType == LIST_TYPE_CELEBRITIES) {
            TCAgent.onPageStart(this, "celebritiesList");
        } else if (listType == LIST_TYPE_COMPANIES) {
            TCAgent.onPageStart(this, "relatedCompanyList");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listType == LIST_TYPE_CELEBRITIES) {
            TCAgent.onPageEnd(this, "celebritiesList");
        } else if (listType == LIST_TYPE_COMPANIES) {
            TCAgent.onPageEnd(this, "relatedCompanyList");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onPersonClick(int personId) {
        // The numeric id is passed as a string, along with the default statistic built by the base
        // class, to the actor detail screen.
        JumpHelper.startActorDetailActivity(this, String.valueOf(personId), buildDefaultStatistic().toString());
    }

    @Override
    public void onMoreClick(int personId) {
    }
}
