/*
 * Pages through one company's works for the type id fixed at init. Each loadWorks posts the
 * company, the type and the current page, then advances the page. Successful replies append their
 * items to worksList, update hasMore and notify the view; failures pass the formatted message to
 * showWorksError. Replies that arrive with no view attached are dropped.
 */
package com.cynetor.ticket.actor.presenter;

import androidx.annotation.Nullable;

import com.cynetor.ticket.actor.api.ActorApiService;
import com.cynetor.ticket.actor.contract.CompanyWorksPresenter;
import com.cynetor.ticket.actor.contract.CompanyWorksView;
import com.cynetor.ticket.actor.domain.CompanyWorksBean;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.manager.RequestManager.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import dc.android.presenter.BasePresenter;

public class CompanyWorksPresenterImpl<V extends CompanyWorksView> extends BasePresenter<V> implements CompanyWorksPresenter<V> {
    private ActorApiService apiService;

    private String companyId;
    private List<CompanyWorksBean.WorksListBean> worksList;
    private boolean hasMore;
    private int pageIndex = 1;
    /**
     * Fixed by init. Showing another type needs init again, which also clears worksList but leaves
     * pageIndex where it was.
     */
    private int typeId;

    @Override
    public void init(String companyId , int typeId) {
        apiService = new ActorApiService();
        this.companyId = companyId;
        this.typeId = typeId;
        worksList = new ArrayList<>();
    }

    @Override
    public List<CompanyWorksBean.WorksListBean> getWorks() {
        if(worksList == null){
            worksList = new ArrayList<>();
        }
        return worksList;
    }

    @Override
    public CompanyWorksBean.WorksListBean getWork(int position) {
        // Bounds-checks through getWorks, then reads the field directly; a position at or beyond
        // the size yields null.
        return position < getWorks().size() ? worksList.get(position) : null;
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
        // Page 1 is sent first and the field moves to 2 before the reply, so consecutive calls
        // request 1, 2, 3 whether or not earlier ones succeeded.
        apiService.fetchCompanyWorks(companyId, typeId ,pageIndex++,worksCallback);
    }

    private ResponseCallback<CompanyWorksBean> worksCallback = new ResponseCallback<CompanyWorksBean>() {
        @Override
        public void onSuccess(@Nullable CompanyWorksBean data) {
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

    private void handleWorks(CompanyWorksBean data) {
        if (data == null) {
            return;
        }

        hasMore = data.isHasMore();
        List<CompanyWorksBean.WorksListBean> works = data.getWorksList();
        // An empty or missing page adds nothing but still calls showWorks after hasMore is
        // updated.
        if (works != null && works.size() > 0) {
            worksList.addAll(works);
        }
        getView().showWorks();
    }
}
