/*
 * Upgrade-check response read by UpgradePresenterImpl. hasNewVersion decides whether a prompt
 * shows, and applinkData chooses between opening a link and downloading. downloadUrl feeds the
 * download, and checkCode is compared with the MD5 of the saved file.
 */
package com.cynetor.ticket.domain;

public class UpgradeBean extends BaseDataBean{

    private String applinkData;
    /**
     * Compared with String.equals against DigestUtil.md5 of the downloaded file, so both strings
     * must match exactly, including letter case.
     */
    private String checkCode;
    private String downloadUrl;
    private int hasForceUpgrade;
    /**
     * 0 means no new version; handleUpgradeResult treats any other value as an available upgrade.
     */
    private int hasNewVersion;
    private String upgradeMsg;
    private String upgradeTitle;

    public int getHasForceUpgrade() {
        return hasForceUpgrade;
    }

    public void setHasForceUpgrade(int hasForceUpgrade) {
        this.hasForceUpgrade = hasForceUpgrade;
    }

    public String getUpgradeTitle() {
        return upgradeTitle;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        this.upgradeTitle = upgradeTitle;
    }

    public String getUpgradeMsg() {
        return upgradeMsg;
    }

    public void setUpgradeMsg(String upgradeMsg) {
        this.upgradeMsg = upgradeMsg;
    }

    public String getApplinkData() {
        return applinkData;
    }

    public void setApplinkData(String applinkData) {
        this.applinkData = applinkData;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(int hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

}
