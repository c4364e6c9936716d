/*
 * Presenter contract for the upgrade flow; in UpgradePresenterImpl, initManager must run before
 * loadUpgrade or downloadUpgrade, which both use the manager it creates.
 */
package com.cynetor.ticket.upgrade.contract;

import com.cynetor.ticket.domain.UpgradeBean;

import dc.android.presenter.Presenter;

public interface UpgradePresenter<V extends UpgradeView> extends Presenter<V> {
    UpgradeBean getUpgradeBean();

    void loadUpgrade(int upgradeType);

    void initManager();

    void handleUpgradeClick();

    void showUpgradeDialog();

    void openApplink();

    void downloadUpgrade();
}
