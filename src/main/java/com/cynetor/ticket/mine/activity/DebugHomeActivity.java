/*
 * Presents the root debug menu: a header showing version, build type, stored network environment
 * and channel, and a list of tools that open other debug screens or show an identifier in a copy
 * dialog. Taps are dispatched by the row's label text through handleItemClick. The UserId, UDID
 * and JPUSHID rows open one shared CopyDialog after checking that a value exists. The dialog's
 * copy button then calls paste with the type the dialog holds at that moment.
 */
package com.cynetor.ticket.mine.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.core.ChannelConfig;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.adapter.DebugMenuAdapter;
import com.cynetor.ticket.domain.DebugEnvironment;
import com.cynetor.ticket.mine.view.CopyDialog;

import dc.android.common.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DebugHomeActivity extends MBaseActivity{

  /**
   * Type codes are stored in the CopyDialog and read back by paste to choose which value to copy.
   */
  private static final int TYPE_USER_ID = 1;
  private static final int TYPE_UDID = 2;
  private static final int TYPE_JPUSH_ID = 3;
  @BindView(R.id.rv_debug)
  RecyclerView mRvDebug;
  @BindView(R.id.tv_details)
  TextView mTvDetails;

  DebugMenuAdapter adapter;
  List<DebugEnvironment> items = new ArrayList<>();
  private CopyDialog copyDialog;

  public static void launch(Context context) {
    Intent intent = new Intent(context,DebugHomeActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
    StatusBarHelper.setStatusBarLightMode(this);
    // Version name and code are fixed literals here; the environment part reads DEBUG_MODE through
    // getEnvironmentName, so a stored 2 shows stg.
    mTvDetails.setText("版本号：1.5.3 VersionCode:" +
            23 + "\n" + getBuildEnvironment() + "编译包，网络是"+getEnvironmentName()+"环境，渠道是"+ ChannelConfig.channel);
    mRvDebug.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
    // The second arguments are not used for dispatch; handleItemClick matches these exact labels,
    // so a label changed here must also change there.
    items.add(new DebugEnvironment("测试页面",0));
    items.add(new DebugEnvironment("切换网络环境",1));
    items.add(new DebugEnvironment("网络监控",2));
    items.add(new DebugEnvironment("任意门",6));
    items.add(new DebugEnvironment("分金术",10));
    items.add(new DebugEnvironment("查看UserId",13));
    items.add(new DebugEnvironment("查看UDID",14));
    items.add(new DebugEnvironment("查看JPUSHID",16));

    adapter = new DebugMenuAdapter(new ArrayList<DebugEnvironment>());
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String title = items.get(position).getName();
        handleItemClick(title);
      }
    });
    mRvDebug.setAdapter(adapter);
    adapter.addData((Collection) items);

  }

  /**
   * Compares the label against each known string, and an unmatched label does nothing. The three
   * ID rows show a short toast instead of the dialog when the value is absent or empty.
   */
  private void handleItemClick(String title) {
    if ("测试页面".equals(title)){

    }else if ("切换网络环境".equals(title)){
      DebugActivity.launch(this);
    }else if ("网络监控".equals(title)){

    }else if ("任意门".equals(title)){
      DebugRandomDoorActivity.launch(this);
    }else if ("分金术".equals(title)){
      DebugDivideGoldActivity.launch(this);
    }else if ("查看UserId".equals(title)){
      if (UserSession.isLoggedIn()){
        initDialog(TYPE_USER_ID);
      }else {
        Toast.makeText(DebugHomeActivity.this,"UserID没有值啊",Toast.LENGTH_SHORT).show();
      }
    }else if ("查看UDID".equals(title)){
      if (!TextUtils.isEmpty(DeviceInfoHelper.udid)){
        initDialog(TYPE_UDID);
      }else {
        Toast.makeText(DebugHomeActivity.this,"没有UDID哦",Toast.LENGTH_SHORT).show();
      }
    }else if ("查看JPUSHID".equals(title)){
      if (!TextUtils.isEmpty(DeviceInfoHelper.jpushRegistrationId)){
        initDialog(TYPE_JPUSH_ID);
      }else {
        Toast.makeText(DebugHomeActivity.this,"没有JPushID",Toast.LENGTH_SHORT).show();
      }
    }
  }
  /**
   * Uses the same codes as DebugActivity: 0 is dev, 1 (also the default when unset) is release,
   * and any other value is stg.
   */
  private String getEnvironmentName() {
    int environmentIndex = SharePreferenceHelper.get().getIntValue("DEBUG_MODE", 1);
    if (environmentIndex==0){
      return "dev";
    }else if (environmentIndex==1){
      return "release";
    }else {
      return "stg";
    }
  }

  @SuppressLint("NewApi")
  public void paste(int type) {
    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    if (type==TYPE_USER_ID ){
      clipboardManager.setText(UserSession.getUid());
    }else if (type==TYPE_UDID) {
      clipboardManager.setText(DeviceInfoHelper.udid);
    }else if (type == TYPE_JPUSH_ID){
      clipboardManager.setText(DeviceInfoHelper.jpushRegistrationId);
    }
    Logger.log(new Object[]{clipboardManager.getText()});
    MToastUtils.showLongToast(String.valueOf(clipboardManager.getText()));
  }

  /**
   * Creates the dialog once and reuses it; the listener reads the dialog's type when the button is
   * pressed, so setting the type after show still decides what is copied.
   */
  public void initDialog(int type){
    if (copyDialog==null){
      copyDialog = new CopyDialog(this);
      copyDialog.setOnCopyClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          paste(copyDialog.getType());
        }
      });
    }
    copyDialog.show();
    copyDialog.setType(type);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.act_debug_new_mode;
  }

  @Override
  protected void onNetReload(View view) {

  }

  @Override
  protected void initDatas() {
    setTitle("洞天福地");
    getTitleBar().setRightTitle("嗨够了");
  }

  @Override
  public void onLeftClick(View v) {
    onBackPressed();
  }

  @Override
  public void onRightClick(View v) {
    // Stores the flag before finishing; this screen itself does not read it.
    SharePreferenceHelper.get().putBoolean("DEBUG_MODE_IS_FIRST_CLICK",true);
    finish();
  }

  /**
   * Always reports release, whatever network environment is stored.
   */
  private String getBuildEnvironment() {
    return "release";
  }
}
