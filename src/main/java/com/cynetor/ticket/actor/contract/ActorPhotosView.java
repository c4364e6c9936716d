/*
 * Callbacks a photo screen implements to show loaded photos or an error.
 */
package com.cynetor.ticket.actor.contract;

import dc.android.presenter.PresenterView;

public interface ActorPhotosView extends PresenterView {
    void showPhotos();

    void showPhotosError(String processNetStr);

    void hideProgress();

}
