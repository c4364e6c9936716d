/*
 * Configures and starts crash reporting and in-app upgrades through Bugly, behind a single shared
 * instance. initBuglyApp sets the static Beta upgrade options and then calls Bugly.init.
 * doUpdateNow initialises Beta and asks it to check for an upgrade.
 */
package com.cynetor.ticket.common.utils;

import android.content.Context;
import android.os.Environment;

import com.cynetor.common.AppConstants;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.R;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {

    //=========================================properties
    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    //=========================================constructors
    private BuglyHelper() {

    }

    //=========================================public
    public static BuglyHelper getInstance() {
        // The holder class is loaded only on the first call, so the one instance is created lazily
        // and exactly once, guarded by the JVM's class initialisation.
        return BuglyHelperHolder.MINSTANCE;
    }

    public void initBuglyApp(Context context, CrashReport.UserStrategy strategy) {
        // The Beta options are static fields, set here before Bugly.init so they are in place when
        // it runs. Automatic initialisation and automatic upgrade checks are both turned off, and
        // the initial delay is 1000 ms.
        Beta.autoInit = false;//设置是否自动初始化
        Beta.autoCheckUpgrade = false;//设置当初始化Beta时，是否已经自动检查更新
        Beta.initDelay = 1 * 1000;//设置初始化延时
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);//设置应用安装包更新路径
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;//设置升级弹窗的界面资源文件
        Beta.showInterruptedStrategy = true;
        Beta.enableNotification = true;
        Beta.strToastYourAreTheLatestVersion = "";//设置toast的提示显示
        Beta.strToastCheckingUpgrade = "";//同上
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.dialogFullScreen = true;
        Beta.enableHotfix = false;

        Bugly.init(context, APP_ID, AppConstants.debug, strategy);
    }

    public void doUpdateNow(Context ctx) {
        Beta.init(ctx, AppConstants.debug);
        Beta.checkUpgrade(true, true);
    }

    //=========================================inner class
    private static class BuglyHelperHolder {
        private static final BuglyHelper MINSTANCE = new BuglyHelper();
    }
}
