/*
 * Pages through an actor's works. Each loadWorks posts the current page index and advances it, and
 * each successful reply appends its items to workList and tells the view to redraw. The list only
 * grows; init replaces it but leaves pageIndex untouched. Replies are ignored once the view
 * detaches, and hasMore mirrors the flag of the latest reply.
 */
package com.cynetor.ticket.actor.presenter;

import androidx.annotation.Nullable;

import com.cynetor.ticket.actor.api.ActorApiService;
import com.cynetor.ticket.actor.contract.ActorWorksPresenter;
import com.cynetor.ticket.actor.contract.ActorWorksView;
import com.cynetor.ticket.actor.domain.ActorMovieWorksBean;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.manager.RequestManager.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import dc.android.presenter.BasePresenter;

public class ActorWorksPresenterImpl<V extends ActorWorksView> extends BasePresenter<V> implements ActorWorksPresenter<V> {
    private ActorApiService apiService;

    private String actorId;
    private List<ActorMovieWorksBean.WorkListBean> workList;
    private boolean hasMore;
    /**
     * The next page to request, starting at 1.
     */
    private int pageIndex = 1;

    @Override
    public void init(String actorId) {
        apiService = new ActorApiService();
        workList = new ArrayList<>();
        this.actorId = actorId;
    }

    @Override
    public List<ActorMovieWorksBean.WorkListBean> getWorks() {
        if(workList == null) {
            workList = new ArrayList<>();
        }
        return workList;
    }

    @Override
    public ActorMovieWorksBean.WorkListBean getWork(int position) {
        // Returns null for a position at or past the list size instead of throwing.
        return position < getWorks().size() ? getWorks().get(position) : null;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void loadWorks() {
        // The post-increment sends the current page and advances the field immediately, before any
        // reply. For example, starting from 1, the request carries 1 and the field becomes 2. A
        // failed page is therefore skipped by the next call unless setPageIndex rewinds it.
        apiService.fetchActorWorks(actorId,pageIndex++,worksCallback);
    }

    private ResponseCallback<ActorMovieWorksBean> worksCallback = new ResponseCallback<ActorMovieWorksBean>() {
        @Override
        public void onSuccess(@Nullable ActorMovieWorksBean data) {
            if (!isViewAttached()) {
                return;
            }
            handleWorks(data);


        }

        @Override
        public void onFailure(int error, String msg) {
            if (!isViewAttached()) {
                return;
            }
            getView().showWorksError(StringUtil.processNetStr(msg));
        }
    };

    private void handleWorks(ActorMovieWorksBean data) {
        if (data == null) {
            return;
        }

        hasMore = data.isHasMore();
        List<ActorMovieWorksBean.WorkListBean> company = data.getWorkList();
        if (company != null && company.size() > 0) {
            workList.addAll(company);
        }
        getView().showWorks();
    }
}
