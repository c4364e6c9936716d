package com.cynetor.ticket.mine.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.cynetor.ticket.common.utils.SDCardUtil;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.bean.EditAvatarBean;
import com.cynetor.ticket.mine.bean.ModifyBirthdayBean;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.upload.domain.UploadInfoBean;
import com.cynetor.ticket.upload.repository.UploadTypes;
import com.cynetor.ticket.upload.repository.image.UploadApi;
import com.cynetor.ticket.upload.repository.oss.OssUploader;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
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
    private OssUploader ossUploader;
    private static final int REQUEST_AVATAR_PICK = 24;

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
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .maxSelectable(1)
                        .forResult(REQUEST_AVATAR_PICK);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AVATAR_PICK && resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            String path = uris.isEmpty() ? null : SDCardUtil.getFilePathFromUri(this, uris.get(0));
            if (path != null) {
                uploadAvatar(path);
            }
        }
    }

    /**
     * 上传选中的头像，与长影评的图片相同：先取上传信息，再传到 OSS，成功后保存
     */
    private void uploadAvatar(String path) {
        showLoading();
        if (ossUploader == null) {
            ossUploader = new OssUploader();
        }
        new UploadApi().requestUploadInfo(path, UploadTypes.TYPE_SECONDARY, new NetworkManager.NetworkListener<UploadInfoBean>() {
            @Override
            public void onSuccess(UploadInfoBean info, String message) {
                ossUploader.upload(info, path, new OssUploader.UploadCallback() {
                    @Override
                    public void onUploadSuccess(String bucket, String objectKey, String localPath, String fileUrl) {
                        runOnUiThread(() -> saveAvatar(fileUrl));
                    }

                    @Override
                    public void onUploadFailure(Exception exception, String objectName) {
                        runOnUiThread(() -> {
                            showSuccess();
                            MToastUtils.showShortToast("头像上传失败");
                        });
                    }

                    @Override
                    public void onProgress(String bucket, String objectKey, long uploaded, long total) {
                    }
                });
            }

            @Override
            public void onFailure(NetworkException exception, String message) {
                showSuccess();
                MToastUtils.showShortToast(message);
            }
        });
    }

    /**
     * 保存为头像，记入 UserSession 并通知我的页、设置页
     */
    private void saveAvatar(String fileUrl) {
        if (profileApi == null) {
            profileApi = new LoginApi();
        }
        profileApi.editAvatar(fileUrl, new NetworkManager.NetworkListener<EditAvatarBean>() {
            @Override
            public void onSuccess(EditAvatarBean result, String message) {
                showSuccess();
                if (result != null && result.bizCode == 0 && result.result) {
                    UserSession.setAvatarUrl(result.headPic);
                    EventPoster.getInstance().postEditHeadSuccess();
                    refreshUserViews();
                    MToastUtils.showShortToast("修改成功");
                } else {
                    MToastUtils.showShortToast("修改失败");
                }
            }

            @Override
            public void onFailure(NetworkException exception, String message) {
                showSuccess();
                MToastUtils.showShortToast("修改失败");
            }
        });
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
