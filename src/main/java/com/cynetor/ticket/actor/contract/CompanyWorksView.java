/*
 * Callbacks for showing a newly appended works page or an error.
 */
package com.cynetor.ticket.actor.contract;

import dc.android.presenter.PresenterView;

public interface CompanyWorksView extends PresenterView {
    void showWorks();

    void showWorksError(String processNetStr);
}
