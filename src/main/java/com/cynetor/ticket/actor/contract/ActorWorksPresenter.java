/*
 * Contract for a paged actor-works presenter. Call init first; repeated loadWorks calls then
 * append pages, and hasMore and setPageIndex steer the paging.
 */
package com.cynetor.ticket.actor.contract;

import com.cynetor.ticket.actor.domain.ActorMovieWorksBean;

import java.util.List;

import dc.android.presenter.Presenter;

public interface ActorWorksPresenter<V extends ActorWorksView> extends Presenter<V> {
    void init(String actorId);

    List<ActorMovieWorksBean.WorkListBean> getWorks();

    ActorMovieWorksBean.WorkListBean getWork(int position);

    void loadWorks();

    boolean hasMore();

    void setPageIndex(int pageIndex);
}
