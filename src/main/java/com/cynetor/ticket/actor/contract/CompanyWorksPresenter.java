/*
 * Contract for a paged company-works presenter bound to one company and one type id at init.
 * loadWorks appends pages, and hasMore reports whether more pages exist.
 */
package com.cynetor.ticket.actor.contract;

import com.cynetor.ticket.actor.domain.CompanyWorksBean;

import java.util.List;

import dc.android.presenter.Presenter;

public interface CompanyWorksPresenter<V extends CompanyWorksView> extends Presenter<V> {
    void init(String companyId, int typeId);

    List<CompanyWorksBean.WorksListBean> getWorks();

    CompanyWorksBean.WorksListBean getWork(int position);

    void loadWorks();

    boolean hasMore();

    void setPageIndex(int pageIndex);
}
