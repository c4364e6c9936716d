/*
 * Callbacks a works screen implements when a page arrives or fails.
 */
package com.cynetor.ticket.actor.contract;

import dc.android.presenter.PresenterView;

public interface ActorWorksView extends PresenterView {
    void showWorks();

    void showWorksError(String processNetStr);

    void hideProgress();
}
