package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.cynetor.ticket.mine.bean.CouponMemberListBean;
import com.cynetor.ticket.mine.login.api.LoginApi;

/**
 * @filename:  com.cynetor.ticket.mine.activity.AddCouponActivity.java
 * 添加优惠券：输入券码绑定到当前用户，成功后发 AddCouponEvent（优惠券列表、确认订单页据此刷新）
 */
public class AddCouponActivity extends BaseActivity {
    /**
     * 绑定来源。The tree defines no values for bindSource; every add goes out with this one.
     */
    private static final int BIND_SOURCE = 1;

    private Unbinder unbinder;
    @BindView(R.id.act_add_coupon_et)
    EditText mCouponEt;
    private LoginApi couponApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, AddCouponActivity.class);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(AddCouponActivity.this);
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_add_coupon));
        showSuccess();
    }

    @OnClick(R.id.act_add_coupon_confirm_tv)
    public void onClick(View view) {
        if (view.getId() == R.id.act_add_coupon_confirm_tv) {
            String couponNumber = mCouponEt.getText().toString().trim();
            if (TextUtils.isEmpty(couponNumber)) {
                MToastUtils.showShortToast(getString(R.string.mine_input_coupon_number));
                return;
            }
            bindCoupon(couponNumber);
        }
    }

    private void bindCoupon(String couponNumber) {
        showLoading();
        if (couponApi == null) {
            couponApi = new LoginApi();
        }
        couponApi.bindCoupon(couponNumber, BIND_SOURCE, new NetworkManager.NetworkListener<CouponMemberListBean>() {
            @Override
            public void onSuccess(CouponMemberListBean result, String method) {
                showSuccess();
                if (result != null && result.bizCode == 0) {
                    EventPoster.getInstance().postAddCoupon(couponNumber);
                    MToastUtils.showShortToast("添加成功");
                    finish();
                } else if (result != null) {
                    MToastUtils.showShortToast(result.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException exception, String method) {
                showSuccess();
                MToastUtils.showShortToast("添加失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (couponApi != null) {
            couponApi.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_coupon_layout;
    }

    @Override
    protected void onNetReload(View view) {
    }
}
