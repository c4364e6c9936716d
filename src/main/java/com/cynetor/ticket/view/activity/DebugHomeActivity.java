/*
 * Debug menu screen that shows a summary of the build and environment and lists debug actions in a
 * RecyclerView. Each tap is routed by the item's title to another debug screen, a copy dialog, a
 * log clear, a statistics event or a deliberate crash. initViews fills mItems and feeds it to the
 * adapter, and the click listener maps the tapped position back to mItems and passes the title to
 * handleItemClick. The copy flow shares one lazily built dialog; the type stored in that dialog
 * decides, at confirm time, which identifier copyToClipboard writes. The title bar's right button
 * stores a flag and closes the screen.
 */
package com.cynetor.ticket.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.core.ChannelConfig;
import com.cynetor.common.AppConstants;
import com.cynetor.common.date.DateUtil;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.domain.DebugEnvironment;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.view.IosStyleDialog;
import com.cynetor.ticket.ticket.widget.UserValidDialog;
import com.cynetor.ticket.view.adapter.DebugDividerAdapter;
import com.cynetor.libs.stat.PageTracker;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugHomeActivity extends MBaseActivity {

    /**
     * Copy-type codes that showCopyDialog stores in the dialog and copyToClipboard reads back;
     * they only need to be distinct from each other.
     */
    private static final int COPY_TYPE_USER_ID = 1; // 复制userId
    private static final int COPY_TYPE_UDID = 2; // 复制UDID
    private static final int COPY_TYPE_JPUSH_ID = 3; // 复制JPushId

    @BindView(R.id.rv_debug)
    RecyclerView mRvDebug;
    DebugDividerAdapter mAdapter;
    /**
     * Menu entries in display order; the click listener indexes this list with the adapter
     * position, so it must stay in the same order as the adapter's data.
     */
    List<DebugEnvironment> mItems = new ArrayList<>();
    @BindView(R.id.tv_details)
    TextView mTvDetails;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugHomeActivity.class));
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Builds the summary from the build type (from IS_DEBUG), the network environment (from
        // the stored DEBUG_MODE), the channel and the current time formatted in the GMT+8 zone;
        // the version fields and build time are fixed text.
        mTvDetails.setText("版本号：2.0.1 VersionCode:3331\n" +
                getBuildType() + "编译包，" + getNetworkEnv() + "网络环境，渠道" + ChannelConfig.channel +
                " \n 当前时间：" + new DateUtil(DateUtil.timeZoneOf("GMT+8")).formatNow() + " \n 编译时间：2022-04-25 17:09:45");
        mRvDebug.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mItems.add(new DebugEnvironment("测试页面", 0));
        mItems.add(new DebugEnvironment("切换网络环境", 1));
        mItems.add(new DebugEnvironment("网络监控", 2));
        mItems.add(new DebugEnvironment("任意门", 6));
        mItems.add(new DebugEnvironment("分金术", 10));
        mItems.add(new DebugEnvironment("查看UserId", 13));
        mItems.add(new DebugEnvironment("查看UDID", 14));
        mItems.add(new DebugEnvironment("查看JPUSHID", 16));
        mItems.add(new DebugEnvironment("清空logx", 17));
        mItems.add(new DebugEnvironment("Crash", 18));
        mItems.add(new DebugEnvironment("STAT", 19));
        mItems.add(new DebugEnvironment("TMP", 20));
        // The adapter starts with an empty list and gets mItems through addData, so adapter
        // positions match mItems indices one to one.
        mAdapter = new DebugDividerAdapter(new ArrayList<DebugEnvironment>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String title = mItems.get(position).getName();
                handleItemClick(title);
            }

        });
        mRvDebug.setAdapter(mAdapter);
        mAdapter.addData((Collection) mItems);
    }

    /**
     * Dispatches on the exact title text, not on the number stored with each entry, so a new menu
     * item needs a branch here with an identical string. A title with no branch does nothing, and
     * neither do the two empty branches.
     */
    private void handleItemClick(String title) {
        if("测试页面".equals(title)) {
            // 暂无操作
        } else if("切换网络环境".equals(title)) {
            DebugActivity.start(this);
        } else if("网络监控".equals(title)) {
            // 暂无操作
        } else if("任意门".equals(title)) {
            DebugRandomDoorActivity.start(this);
        } else if("分金术".equals(title)) {
            DebugDivideGoldActivity.start(this);
        } else if("查看UserId".equals(title)) {
            // The UserId entry checks login state, while the UDID and JPush entries check for an
            // empty value; each shows a toast instead of the dialog when there is nothing to copy.
            if (!UserSession.isLoggedIn()) {
                Toast.makeText(this, "UserID没有值啊", Toast.LENGTH_SHORT).show();
            } else {
                showCopyDialog(COPY_TYPE_USER_ID);
            }
        } else if("查看UDID".equals(title)) {
            if (TextUtils.isEmpty(DeviceInfoHelper.udid)) {
                Toast.makeText(this, "没有UDID哦", Toast.LENGTH_SHORT).show();
            } else {
                showCopyDialog(COPY_TYPE_UDID);
            }
        } else if("查看JPUSHID".equals(title)) {
            if (TextUtils.isEmpty(DeviceInfoHelper.jpushRegistrationId)) {
                Toast.makeText(this, "没有JPushID", Toast.LENGTH_SHORT).show();
            } else {
                showCopyDialog(COPY_TYPE_JPUSH_ID);
            }
        } else if("清空logx".equals(title)) {
            Logger.clearLogs(this, StatisticsTracker.getInstance().getLogPath());
        } else if("Crash".equals(title)) {
            // 故意触发崩溃，用于测试
            int crash = 1/0 ;
        } else if("STAT".equals(title)) {
            PageTracker.trackEvent("TEST");
        } else if("TMP".equals(title)) {
            UserValidDialog userValidDialog = new UserValidDialog();
            // Shows the dialog with three fixed strings through the support fragment manager.
            userValidDialog.showUserValid("aaaa","bbbb","cccc", getSupportFragmentManager());
        }
    }

    private String getBuildType() {
        return AppConstants.IS_DEBUG ? "Debug" : "Release";
    }

    private String getNetworkEnv() {
        // DEBUG_MODE defaults to 0 in debug builds and 1 otherwise, so a fresh debug build reports
        // dev and a fresh release build reports release. A stored 0 maps to dev, 1 maps to
        // release, and any other value, for example 2, falls through to stg.
        int debugMode = SharePreferenceHelper.get().getIntValue("DEBUG_MODE", !AppConstants.IS_DEBUG ? 1 : 0);
        if (debugMode == 0) {
            return "dev";
        } else if (debugMode == 1) {
            return "release";
        }
        return "stg";
    }

    /**
     * Created on first use and reused for every later copy request; the type stored in it is the
     * only link between the request that opens it and the confirm click.
     */
    private IosStyleDialog mCopyDialog;

    /**
     * Writes the identifier chosen by type to the system clipboard, then reads the clipboard back
     * for the log and a long toast, so the toast shows what was actually stored. Any other type
     * writes nothing, and the toast then shows whatever the clipboard already held.
     */
    @SuppressLint("NewApi")
    public void copyToClipboard(int type) {
        ClipboardManager manager = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
        if (type == COPY_TYPE_USER_ID) {
            manager.setText(UserSession.getUid());
        } else if (type == COPY_TYPE_UDID) {
            manager.setText(DeviceInfoHelper.udid);
        } else if (type == COPY_TYPE_JPUSH_ID) {
            manager.setText(DeviceInfoHelper.jpushRegistrationId);
        }
        Logger.log(manager.getText());
        MToastUtils.showLongToast(String.valueOf(manager.getText()));
    }

    /**
     * The confirm listener is attached once, when the dialog is built, and reads the type from the
     * dialog at click time instead of capturing the argument, so one listener serves all three
     * copy types. setType runs right after show, on the same thread, before a confirm tap can be
     * handled.
     */
    public void showCopyDialog(int type) {
        if (mCopyDialog == null) {
            mCopyDialog = new IosStyleDialog(this);
            mCopyDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(mCopyDialog.getType());
                }
            });
        }
        mCopyDialog.show();
        mCopyDialog.setType(type);
    }

    @Override
    protected void initDatas() {
        setTitle("洞天福地");
        getTitleBar().setRightTitle("嗨够了");
    }

    /**
     * Returns true in every case, so the long press counts as handled. The division by zero below
     * runs only when ALLOW_DEBUG_CRASH is set, and it throws ArithmeticException.
     */
    @OnLongClick(R.id.tv_details)
    public boolean onClickLong() {
        if(AppConstants.ALLOW_DEBUG_CRASH) {
            // 故意触发崩溃，用于测试
            int crash = 1/0 ;
        }
        return true;
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // Stores true under DEBUG_FIRST_CLICK_KEY before closing the screen.
        SharePreferenceHelper.get().putBoolean(DeviceInfoHelper.DEBUG_FIRST_CLICK_KEY, true);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_debug_new_mode;
    }

    @Override
    protected void onNetReload(View v) {

    }

}
