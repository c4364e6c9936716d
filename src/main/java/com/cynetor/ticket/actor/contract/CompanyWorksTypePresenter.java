/*
 * Contract for a presenter that fetches a company's work types and exposes them as a list.
 */
package com.cynetor.ticket.actor.contract;

import com.cynetor.ticket.actor.domain.CompanyWorksTypeBean;

import java.util.List;

import dc.android.presenter.Presenter;

public interface CompanyWorksTypePresenter<V extends CompanyWorksTypeView> extends Presenter<V> {
    void init(String companyId);

    List<CompanyWorksTypeBean.TypeList> getTypes();

    void loadTypes();
}
