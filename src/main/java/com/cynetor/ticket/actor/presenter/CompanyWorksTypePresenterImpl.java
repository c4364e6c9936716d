/*
 * Loads a company's work types through ActorApiService and keeps them for the view to read after
 * showTypes fires. init must run before loadTypes because it creates the service and stores the
 * company id. A reply is dropped when no view is attached, and errors go to showTypesError as a
 * message formatted by StringUtil.
 */
package com.cynetor.ticket.actor.presenter;

import androidx.annotation.Nullable;

import com.cynetor.ticket.actor.api.ActorApiService;
import com.cynetor.ticket.actor.contract.CompanyWorksTypePresenter;
import com.cynetor.ticket.actor.contract.CompanyWorksTypeView;
import com.cynetor.ticket.actor.domain.CompanyWorksTypeBean;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.manager.RequestManager.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import dc.android.presenter.BasePresenter;

public class CompanyWorksTypePresenterImpl<V extends CompanyWorksTypeView> extends BasePresenter<V> implements CompanyWorksTypePresenter<V> {
    private ActorApiService apiService;

    private String companyId;
    /**
     * Replaced, not merged, by each successful reply. A reply without a list leaves this null
     * until getTypes substitutes an empty one.
     */
    private List<CompanyWorksTypeBean.TypeList> typeList;

    @Override
    public void init(String companyId) {
        this.companyId = companyId;
        apiService = new ActorApiService();
        typeList = new ArrayList<>();
    }

    @Override
    public List<CompanyWorksTypeBean.TypeList> getTypes() {
        if(typeList == null){
            typeList = new ArrayList<>();
        }
        return typeList;
    }

    @Override
    public void loadTypes() {
        apiService.fetchCompanyWorkTypes(companyId, typesCallback);
    }

    private ResponseCallback<CompanyWorksTypeBean> typesCallback = new ResponseCallback<CompanyWorksTypeBean>() {
        @Override
        public void onSuccess(@Nullable CompanyWorksTypeBean data) {
            if (!isViewAttached()) {
                return;
            }
            // A null body ends here without calling the view, so neither showTypes nor
            // showTypesError is reached.
            if (data == null) {
                return;
            }
            typeList = data.getTypeList();
            getView().showTypes();
        }

        @Override
        public void onFailure(int error, String msg) {
            if (!isViewAttached()) {
                return;
            }
            getView().showTypesError(StringUtil.processNetStr(msg));
        }
    };
}
