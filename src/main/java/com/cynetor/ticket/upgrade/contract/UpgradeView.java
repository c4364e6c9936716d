/*
 * Callbacks the upgrade presenter drives on its view: prompt and notice dialogs, opening an app
 * link, download start, progress percentage, errors, dismissals and handing over the install
 * intent.
 */
package com.cynetor.ticket.upgrade.contract;

import android.content.Intent;

import dc.android.presenter.PresenterView;

public interface UpgradeView extends PresenterView {
    void showUpgradePrompt(String title, String content);
    void showUpgradeNotice();
    void openAppLink(String url);
    void showDownloadError(String message);
    void showDownloadStart();
    void updateProgress(int progress);
    void dismissProgress();
    void startInstall(Intent intent);
    void dismissUpgradeDialog();
    void showLoading();
    void showErrorMessage(String message);
}
