/*
 * Drives the app upgrade flow between UpgradeManager and an UpgradeView, and initManager must be
 * called first. loadUpgrade stores the server's UpgradeBean and prompts when a new version exists.
 * On user action, handleUpgradeClick either opens the app link or shows the notice.
 * downloadUpgrade fetches the file, streams it to disk on a new thread while reporting progress,
 * checks its MD5 against checkCode and then hands an install intent to the view. Many view calls
 * are preceded by an isViewAttached check, so callbacks arriving after detach are dropped there.
 */
package com.cynetor.ticket.upgrade.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.cynetor.ticket.R;
import com.cynetor.ticket.UpgradeApi;
import com.cynetor.ticket.common.utils.FileUtils;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.domain.UpgradeBean;
import com.cynetor.ticket.manager.RequestManager;
import com.cynetor.ticket.manager.UpgradeManager;
import com.cynetor.ticket.upgrade.contract.UpgradePresenter;
import com.cynetor.ticket.upgrade.contract.UpgradeView;

import dc.android.common.Logger;
import dc.a.util.FileUtil;
import dc.android.common.util.DigestUtil;
import dc.android.presenter.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

public class UpgradePresenterImpl<V extends UpgradeView> extends BasePresenter<V> implements UpgradePresenter<V> {

    /**
     * Total body size from the download response; read by doSchedule to compute a percentage, and
     * OkHttp reports -1 when the size is unknown.
     */
    private long contentLength;
    /**
     * Last result of loadUpgrade; null until a check succeeds, which getUpgradeBean covers.
     */
    private UpgradeBean upgradeBean;
    private UpgradeManager upgradeManager;

    @Override
    public UpgradeBean getUpgradeBean() {
        // Returns a fresh empty bean when none is loaded yet, so callers can use getters without a
        // null check; its strings are then null and its ints 0.
        return upgradeBean ==null?new UpgradeBean(): upgradeBean;
    }

    @Override
    public void initManager() {
        this.upgradeManager =new UpgradeManager();
    }

    @Override
    public void loadUpgrade(int upgradeType) {
        // Failures are ignored, so a failed check simply shows no prompt.
        upgradeManager.checkNewVersion(new RequestManager.ResponseCallback<UpgradeBean>() {
            @Override
            public void onSuccess(@Nullable UpgradeBean response) {
                if (!isViewAttached()) return;
                // Saved before handling so later clicks and the download read this bean through
                // getUpgradeBean.
                upgradeBean = response;
                handleUpgradeResult(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        },upgradeType);
    }

    private void handleUpgradeResult(UpgradeBean upgradeBean) {
        if (!isViewAttached()||upgradeBean==null) return;
        if (upgradeBean.getHasNewVersion() == 0) {
            return;
        }
        getView().showUpgradePrompt(upgradeBean.getUpgradeTitle(), upgradeBean.getUpgradeMsg());
    }

    @Override
    public void handleUpgradeClick() {
        if (!isViewAttached()) return;
        // With no app link the in-app notice is shown, and the user proceeds from there; otherwise
        // the link is opened instead of downloading.
        if (StringUtil.isEmpty(getUpgradeBean().getApplinkData())){
            showUpgradeDialog();
        }else {
            openApplink();
        }
    }

    @Override
    public void showUpgradeDialog() {
        if (!isViewAttached()) return;
        ((UpgradeView) getView()).showUpgradeNotice();
    }

    @Override
    public void downloadUpgrade() {
        // On success the raw body goes to handleDownloadBody; on failure the view shows the
        // processed error text.
        upgradeManager.fetchRaw(getUpgradeBean().getDownloadUrl(), new RequestManager.ResponseCallback<ResponseBody>() {
            @Override
            public void onSuccess(@Nullable ResponseBody response) {
                handleDownloadBody(response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (!isViewAttached()) return;
                ((UpgradeView) getView()).showDownloadError(StringUtil.processNetStr(errorMsg));
            }
        });
    }

    private void handleDownloadBody(ResponseBody response) {
        if (!isViewAttached()) return;
        if (response == null) {
            return;
        }
        // Stored before the writer thread starts so doSchedule can turn bytes written into a
        // percentage.
        contentLength= response.contentLength();
        getView().showDownloadStart();
        // Writing runs on a new thread so the stream is not read on the thread that delivered the
        // response.
        new Thread(() -> saveApkFile(response)).start();
    }

    private void saveApkFile(ResponseBody response) {
        // FileUtils copies the stream to the path built from UpgradeApi.appDirPath and "piaos",
        // reporting progress, success and errors to downloadCallback.
        FileUtils.is2File(response.byteStream(), StringUtil.sub(UpgradeApi.appDirPath, "piaos"), downloadCallback);
    }

    /**
     * Callback shared by every download: doSchedule reports progress, doSuss closes the upgrade
     * dialog and verifies the file, and err hides progress and shows the message.
     */
    private FileUtils.Callback downloadCallback = new FileUtils.Callback() {
        @Override
        public void doSuss(String sub) {
            Logger.log(sub);
            getView().dismissUpgradeDialog();
            verifyApk(sub);
        }

        @Override
        public void doSchedule(long curlenght) {
            Logger.log(getClass().getName(), curlenght);
            if (contentLength <= 0 || !isViewAttached()) return;
            // Bytes written over the total times 100, computed in double and truncated; for
            // example, 2,500,000 of 10,000,000 gives 25, and the contentLength check above avoids
            // dividing by an unknown or zero size.
            getView().updateProgress((int) (1.0*curlenght/(contentLength*1.0) * 100));
        }

        @Override
        public void err(String mesg) {
            Logger.log(mesg);
            if (!isViewAttached())return;
            ((UpgradeView)getView()).dismissProgress();
            ((UpgradeView) getView()).showErrorMessage(StringUtil.processNetStr(mesg));
        }
    };

    @Override
    public void openApplink() {
        // Checked again because openApplink is public and may be called without going through
        // handleUpgradeClick.
        if (!StringUtil.isEmpty(getUpgradeBean().getApplinkData())) {
            getView().openAppLink(getUpgradeBean().getApplinkData());
        }
    }

    private void verifyApk(String sub) {
        if (!isViewAttached())return;
        try {
            // On a match it installs and returns early, skipping the dismissProgress below because
            // installApk dismisses progress itself.
            if (getUpgradeBean().getCheckCode().equals(DigestUtil.md5(FileUtil.readFileBytes(sub)))) {
                installApk(sub);
                return;
            }
            getView().showDownloadError(context.getString(R.string.update_md5_diff));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            getView().showDownloadError(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            getView().showDownloadError(e.getMessage());
        }
        // Reached after a checksum mismatch or either exception, so progress is hidden once the
        // error has been shown.
        getView().dismissProgress();
    }

    private void installApk(String fileName) {
        Logger.log(fileName);
        try {
            File packageFile = new File(fileName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(context, "com.cynetor.ticket.fileprovider",
                        packageFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(packageFile), "application/vnd.android.package-archive");
            }
            getView().startInstall(intent);
            getView().dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
