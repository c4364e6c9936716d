package com.cynetor.ticket.mine.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.bean.ModifyBirthdayBean;
import com.cynetor.ticket.mine.login.api.LoginApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * @filename:  com.cynetor.ticket.mine.activity.PersonInfoActivity.java
 * 个人信息页：头像、昵称、性别、手机号、生日
 */
public class PersonInfoActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.act_person_name_tv)
    TextView mNameTv;
    @BindView(R.id.act_person_user_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.act_person_sex_tv)
    TextView mSexTv;
    @BindView(R.id.act_person_phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.act_person_birth_tv)
    TextView mBirthTv;
    private LoginApi profileApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(PersonInfoActivity.this);
        pageTag = "userInfoPage";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_person_info));
        showSuccess();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 昵称、性别、手机号在各自的编辑页修改后回到这里，每次显示时按 UserSession 刷新
        refreshUserViews();
    }

    private void refreshUserViews() {
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                .override(MScreenUtils.dp2px(60f), MScreenUtils.dp2px(60f))
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .view(mHeadIv)
                .load(UserSession.getAvatarUrl())
                .showload();
        mNameTv.setText(UserSession.getNickName());
        // 1：男；2：女；其他为未设置
        int sex = UserSession.getSex();
        mSexTv.setText(sex == 1 ? getString(R.string.mine_sex_man) : sex == 2 ? getString(R.string.mine_sex_woman) : "");
        mPhoneTv.setText(UserSession.hasMobile() ? UserSession.getMaskedPhone(this) : "");
        String birthDay = UserSession.loadUser() != null ? UserSession.loadUser().getBirthDay() : null;
        mBirthTv.setText(TextUtils.isEmpty(birthDay) ? "" : birthDay);
    }

    @OnClick({R.id.act_person_head_rel, R.id.act_person_nick_rel, R.id.act_person_sex_rel,
            R.id.act_person_phone_rel, R.id.act_person_birth_rel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_person_head_rel:
                // 头像只做展示：没有修改头像的接口调用（LoginApi 中没有 avatar_edit）
                break;
            case R.id.act_person_nick_rel:
                JumpHelper.startModifyNickActivity(this, UserSession.getNickName(), buildDefaultStatistic().toString());
                break;
            case R.id.act_person_sex_rel:
                JumpHelper.startModifySexActivity(this, UserSession.getSex(), buildDefaultStatistic().toString());
                break;
            case R.id.act_person_phone_rel:
                JumpHelper.startUpdatePhoneActivity(this);
                break;
            case R.id.act_person_birth_rel:
                showBirthdayPicker();
                break;
            default:
                break;
        }
    }

    /**
     * 选择生日，默认选中当前生日，最晚到今天
     */
    private void showBirthdayPicker() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        String birthDay = mBirthTv.getText().toString();
        if (!TextUtils.isEmpty(birthDay)) {
            try {
                calendar.setTime(format.parse(birthDay));
            } catch (ParseException e) {
                calendar = Calendar.getInstance();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, dayOfMonth);
            updateBirthday(format.format(picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void updateBirthday(String birthday) {
        showLoading();
        if (profileApi == null) {
            profileApi = new LoginApi();
        }
        profileApi.modifyBirthday(birthday, new NetworkManager.NetworkListener<ModifyBirthdayBean>() {
            @Override
            public void onSuccess(ModifyBirthdayBean result, String method) {
                showSuccess();
                if (result != null && result.bizCode == 0 && result.modifyBirthday) {
                    UserSession.setBirthDay(birthday);
                    mBirthTv.setText(birthday);
                    MToastUtils.showShortToast("修改成功");
                } else if (result != null) {
                    MToastUtils.showShortToast(result.bizMsg);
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
    protected void onDestroy() {
        super.onDestroy();
        if (profileApi != null) {
            profileApi.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_person_info_layout;
    }

    @Override
    protected void onNetReload(View view) {
    }
}
