/*
 * Callbacks for showing loaded work types or a formatted load error.
 */
package com.cynetor.ticket.actor.contract;

import dc.android.presenter.PresenterView;

public interface CompanyWorksTypeView extends PresenterView {
    void showTypes();

    void showTypesError(String processNetStr);
}
