/*
 * Holds upgrade-check settings: a relative version-check path, an upgrade type of 1, two
 * preference key names, and a download directory path. That path is built once at class
 * initialization from the external storage root, the piaos folder name and a trailing slash.
 */
package com.cynetor.ticket;

import android.os.Environment;

import com.cynetor.ticket.common.utils.StringUtil;

public class UpgradeApi extends ApiUrls {
    public static final String upgradeCheckPath = "/prompt/check/check_new_version.api";
    public static final int upgradeType = 1;

    public static final String upgradeKey = "upgrade";//升级的sp
    public static final String lastVersionKey = "lastVersion";//最新安装包版本

    public static final String appDirName = "piaos";
    public static String appDirPath = StringUtil.sub(Environment.getExternalStorageDirectory().getAbsolutePath(), "/", UpgradeApi.appDirName, "/");
}
