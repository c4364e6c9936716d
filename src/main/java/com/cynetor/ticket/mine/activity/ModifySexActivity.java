/*
 * Lets the user pick male or female and save the choice to the server. The launch intent carries
 * the current sex code under EXTRA_SELECTED_TYPE, which becomes both originalSex and selectedSex.
 * Tapping either row updates selectedSex and the check icons. The right title button sends
 * selectedSex through updateSex only when it differs from originalSex; on a zero bizCode the code
 * is stored in UserSession, an event is posted and the page closes. onDestroy cancels a pending
 * request.
 */
package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.bean.SingleResultBean;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.tendcloud.tenddata.TCAgent;

/**
 * @filename:  com.cynetor.ticket.mine.activity.ModifySexActivity.java
 * 性别编辑页
 */
public class ModifySexActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.act_sex_man_iv)
    ImageView mManIv;
    @BindView(R.id.act_sex_woman_iv)
    ImageView mWomanIv;
    private int selectedSex;//1：男；2：女
    /**
     * applySex treats code 3 as "not set"; initBundleExtra overwrites this value from the intent.
     */
    private int originalSex = 3;
    public static final String EXTRA_SELECTED_TYPE = "selected_type";
    private LoginApi profileApi;

    public static void start(Context context, int selectedType, String refer) {
        Intent intent = new Intent(context, ModifySexActivity.class);
        intent.putExtra(EXTRA_SELECTED_TYPE, selectedType);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(ModifySexActivity.this);
        getTitleBar().setRightTitle(R.string.mine_save);
        pageTag = "genderEditPage";
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // Example: opened with 3, applySex preselects 1, so 3 != 1 and pressing save sends "1"
        // even if the user never taps a row.
        if (originalSex != selectedSex) {
            saveSex();
        } else {
            finish();
        }
    }

    private void saveSex() {
        showLoading();
        if (profileApi == null) {
            profileApi = new LoginApi();
        }
        // The code is sent as a decimal string, for example "2" for woman.
        profileApi.updateSex(String.valueOf(selectedSex), new NetworkManager.NetworkListener<SingleResultBean>() {
            @Override
            public void onSuccess(SingleResultBean result, String method) {
                showSuccess();
                // A null result or a non-zero bizCode shows a generic failure toast and keeps the
                // page open.
                if (result != null && result.bizCode == 0) {
                    UserSession.setSex(selectedSex);
                    EventPoster.getInstance().postSingleResultAgain();
                    MToastUtils.showShortToast("修改成功");
                    finish();
                } else {
                    MToastUtils.showShortToast("修改失败");
                }
            }

            @Override
            public void onFailure(NetworkException exception, String method) {
                showSuccess();
                MToastUtils.showShortToast("修改失败");
            }
        });
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent.
        originalSex = bundle.getInt(EXTRA_SELECTED_TYPE);
        // Because the two start out equal, pressing save without tapping a row just closes the
        // page.
        selectedSex = originalSex;
    }

    @OnClick({R.id.act_sex_man_rel, R.id.act_sex_woman_rel})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.act_sex_man_rel) {//选中男
            setSexIcons(true);
            selectedSex = 1;
        } else if (id == R.id.act_sex_woman_rel) {//选中女
            setSexIcons(false);
            selectedSex = 2;
        }
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_sex));
        showSuccess();
        applySex(originalSex);
    }

    private void applySex(int sex) {
        // An unset code shows the man icon and preselects 1.
        if (sex == 3) {//选中男
            mManIv.setVisibility(View.VISIBLE);
            mWomanIv.setVisibility(View.INVISIBLE);
            selectedSex = 1;
        } else {
            // 1 shows the man icon; any other value, 2 included, shows the woman icon, and
            // selectedSex keeps the value it already had.
            setSexIcons(sex == 1);
        }
    }

    /**
     * Always shows exactly one of the two check icons.
     */
    private void setSexIcons(boolean man) {
        mManIv.setVisibility(man ? View.VISIBLE : View.INVISIBLE);
        mWomanIv.setVisibility(man ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (profileApi != null) {
            // Cancels a save request that is still running when the page is destroyed.
            profileApi.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_modify_sex_layout;
    }

    @Override
    protected void onNetReload(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timing under the tag also stored in pageTag; onPause ends it.
        TCAgent.onPageStart(this, "genderEditPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "genderEditPage");
    }
}
