/*
 * Runs a two-step change of the account's phone number. Step one shows the signed-in mobile
 * masked, sends an SMS code to it, and trades that code for a changeToken, then hides the step-one
 * layout and shows the step-two layout. Step two takes a new number, requests an SMS code for it
 * using the changeToken, and submits that code to rebind the account; on success it updates the
 * session, posts an event and closes. When a reply carries business code 1001005, an image-code
 * dialog opens, and passing it repeats the request that smsType selects. The shared phone field
 * holds the number the current step works on, and each step's send button has its own 60-second
 * countdown.
 */
package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager.NetworkListener;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.AppConfigHelper;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.MineSingleton;
import com.cynetor.ticket.mine.bean.CheckPhoneBean;
import com.cynetor.ticket.mine.bean.CheckPhoneFourBean;
import com.cynetor.ticket.mine.bean.CheckPhoneThreeBean;
import com.cynetor.ticket.mine.bean.CheckPhoneTwoBean;
import com.cynetor.ticket.mine.util.PhoneValidator;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.login.bean.ApplyVerifyImgBean;
import com.cynetor.ticket.mine.login.bean.VerifyImgCodeBean;
import com.cynetor.ticket.mine.view.ImageVerifyDialog;
import com.cynetor.ticket.mine.view.ResendCountDownTimer;

import java.util.HashMap;

/**
 * 更换手机号码
 **/
public class UpdatePhoneActivity extends BaseActivity {

    private static final String USER_BIND_MOBILE_KEY = "user_bind_mobile";

    /**
     * Resend lock length: 60 * 1000 = 60000 ms, which the timers show as 60 seconds
     * (COUNTDOWN_MILLIS / 1000) when they report type "01".
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;

    @BindView(R.id.third_login_lla_root)
    LinearLayout mThirdLoginRooot;

    @BindView(R.id.third_login_notice_title_tv)
    TextView mThirdLoginNotice;

    @BindView(R.id.et_verificate)
    EditText etVerificate;

    @BindView(R.id.tv_get_verificate)
    TextView tvGetVerificate;

    @BindView(R.id.tv_verificate_submit)
    TextView tvVerificateSubmit;

    @BindView(R.id.lla_update_bind_phone_root)
    LinearLayout llaUpdatePhoneRoot;

    @BindView(R.id.tv_phone_show)
    TextView tvSHowPhone;

    @BindView(R.id.rel_update_bind_phone_step2)
    LinearLayout llaBindNewPhone;

    @BindView(R.id.iv_delete2)
    ImageView mBindDelete;

    @BindView(R.id.iv_delete3)
    ImageView mOldClear;

    @BindView(R.id.et_new_phone)
    EditText edNewPhone;

    @BindView(R.id.et_verificate_step2)
    EditText edNewVercate;

    @BindView(R.id.tv_get_verificate_step2)
    TextView tvtGetVerificateStep2;


    /**
     * Drives the step-one send button. startCountDown sets it, and only cancelCountDowns sets it
     * back to null, after which resetGetVerifyButton does nothing.
     */
    private ResendCountDownTimer countDownTimer;
    /**
     * Same role as countDownTimer but for the step-two send button, set by startStepTwoCountDown.
     */
    private ResendCountDownTimer stepTwoCountDownTimer;

    /**
     * showCurrentPhone loads the session mobile here for step one; the step-two send button
     * overwrites it with the typed new number, which applyNewPhoneCode, bindNewPhone and the
     * image-code requests then use.
     */
    private String phone;

    /**
     * Created in initViews; every request on this screen goes through it, and onDestroy calls
     * cancel on it.
     */
    private LoginApi accountApi;

    private Unbinder unbinder;

    /**
     * 短信类型 3-验证当前手机号 4-更换手机号
     */
    private int smsType = 3;

    /**
     * 图形验证码 的 requestId
     */
    private String requestId;

    /**
     * 根据验证码验证结果返回
     */
    private String changeToken;
    /**
     * 发送短信返回的requestId 用于提交更换的手机号
     */
    private String newPhoneRequestId;


    /**
     * Starts the screen with no extras; the current number comes from UserSession instead.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdatePhoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes no extras, so only the base handling runs.
     */
    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_phone_layout;
    }

    @Override
    protected void initViews() {
        // Binding must come first because every line below touches bound views.
        unbinder = ButterKnife.bind(this);
        accountApi = new LoginApi();
        etVerificate.addTextChangedListener(new VerifyCodeWatcher());
        edNewVercate.addTextChangedListener(new BindDeleteWatcher());
        // Submit stays disabled until VerifyCodeWatcher sees a non-blank code.
        tvVerificateSubmit.setEnabled(false);
        // Also sets phone to the current mobile, which the step-one send button relies on.
        showCurrentPhone();
    }

    @Override
    public void onLeftClick(View v) {
        cancelCountDowns();
        finish();
    }

    /**
     * Cancels both timers and sets them to null, so later reset calls skip the button restore; a
     * timer that is already null is left alone.
     */
    private void cancelCountDowns() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (stepTwoCountDownTimer != null) {
            stepTwoCountDownTimer.cancel();
            stepTwoCountDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDowns();
        // accountApi is null only if onDestroy runs before initViews.
        if (accountApi != null) {
            accountApi.cancel();
        }
    }

    @OnClick({R.id.tv_verificate_submit, R.id.tv_get_verificate, R.id.iv_delete2, R.id.iv_delete3,
        R.id.third_login_protocol_tv, R.id.tv_get_verificate_step2, R.id.tv_phone_bind})
    public void onClick(View v) {
        switch (v.getId()) {
            // Step two: validate the typed number, then ask the server to text a code to it.
            case R.id.tv_get_verificate_step2:
                // Any running step-two countdown is cancelled and its button restored before a new
                // request.
                resetStepTwoVerifyButton();
                // Set first so that an image-code dialog raised by the reply retries
                // applyNewPhoneCode rather than sendSmsCode.
                smsType=4;
                // From here on phone is the new number, not the session mobile.
                phone = edNewPhone.getText().toString().trim();
                // Checks run in order: blank, then PhoneValidator format, then equal to the
                // session mobile; each failure shows its own toast and sends nothing.
                if (!TextUtils.isEmpty(phone)) {
                    if (PhoneValidator.isValidPhone(phone)) {
                        String oldPhone = UserSession.getMobile();
                        if (phone.equals(oldPhone)) {
                            MToastUtils.showShortToast(getString(R.string.mine_bind_new_phone_same));
                        } else {
                            applyNewPhoneCode();
                        }
                    } else {
                        MToastUtils.showShortToast(getString(R.string.mine_inout_phone));
                    }
                } else {
                    MToastUtils.showShortToast(getString(R.string.mine_inout_correct_phone));
                }
                break;
            case R.id.tv_get_verificate:
                // Step one sends to phone as showCurrentPhone set it; an image-code dialog raised
                // by the reply retries sendSmsCode.
                smsType=3;
                sendSmsCode(phone);
                break;
            case R.id.tv_verificate_submit:
                // Rechecked here even though VerifyCodeWatcher disables the button on blank input;
                // whitespace alone counts as blank.
                if (!TextUtils.isEmpty(etVerificate.getText().toString().trim())) {
                    submitVerifyCode();
                } else {
                    MToastUtils.showShortToast(getString(R.string.mine_input_verify_code));
                }
                break;
            // Opens the consumer agreement URL from AppConfigHelper in the in-app web view.
            case R.id.third_login_protocol_tv:
                JumpHelper.startWebViewActivity(this, AppConfigHelper.getInstance().getConsumerAgreementUrl(),
                    "", null, true, true, true, false, false, false, false, null, "示例协议");
                break;
            case R.id.iv_delete:
                edNewPhone.getText().clear();
                break;
            // Clearing a code field triggers its watcher, which hides the clear icon again and,
            // for the step-one field, disables submit.
            case R.id.iv_delete2:
                edNewVercate.getText().clear();
                break;
            case R.id.iv_delete3:
                etVerificate.getText().clear();
                break;
            case R.id.tv_phone_bind:
                // Only blankness is checked here; the server judges the code itself in
                // bindNewPhone.
                if(!TextUtils.isEmpty(edNewVercate.getText().toString().trim())){
                    bindNewPhone();
                }else{
                    MToastUtils.showShortToast("请输入正确的验证码");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Shows the step-one clear icon and enables submit exactly when the trimmed text is non-empty,
     * so a field holding only spaces counts as empty.
     */
    private class VerifyCodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mOldClear.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            if (s.toString().trim().length() > 0) {
                tvVerificateSubmit.setEnabled(true);
            } else {
                tvVerificateSubmit.setEnabled(false);
            }
        }
    }

    /**
     * Toggles only the step-two clear icon; the bind button is not gated by this watcher.
     */
    private class BindDeleteWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mBindDelete.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    protected void initDatas() {
        // Sets the title, a light status bar and a divider colour on the title bar.
        setTitleShow(true);
        setTitle(getString(R.string.mine_bind_new_phone));
        StatusBarHelper.setStatusBarLightMode(UpdatePhoneActivity.this);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_ebebeb);

    }


    /**
     * Network reload does nothing on this screen.
     */
    @Override
    protected void onNetReload(View v) {

    }

    /**
     * 重置获取验证码按钮
     */
    private void resetGetVerifyButton() {
        // No effect when the step-one timer was never started or cancelCountDowns cleared it;
        // otherwise cancels it and restores the button's idle text, enabled state and colour.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            String retryText = getString(R.string.mine_get_valid_verify_code);
            tvGetVerificate.setText(retryText);
            tvGetVerificate.setEnabled(true);
            tvGetVerificate.setClickable(true);
            tvGetVerificate.setTextColor(ContextCompat.getColor(UpdatePhoneActivity.this,R.color.color_009DFE));
        }
    }

    /**
     * Step-two counterpart of resetGetVerifyButton, with the same null rule.
     */
    private void resetStepTwoVerifyButton(){
        if (stepTwoCountDownTimer != null) {
            stepTwoCountDownTimer.cancel();
            String retryText = getString(R.string.mine_get_valid_verify_code);
            tvtGetVerificateStep2.setText(retryText);
            tvtGetVerificateStep2.setEnabled(true);
            tvtGetVerificateStep2.setClickable(true);
            tvtGetVerificateStep2.setTextColor(ContextCompat.getColor(UpdatePhoneActivity.this,R.color.color_009DFE));
        }
    }

    /**
     * 发送验证短信请求（第一步）
     *
     * @param phone 手机号
     */
    private void sendSmsCode(String phone) {
        // Each callback calls showSuccess to clear the loading state before handling the reply.
        showLoading();
        accountApi.checkCurrentPhoneRequest(phone, new NetworkListener<CheckPhoneBean>() {
            @Override
            public void onSuccess(CheckPhoneBean data, String msg) {
                showSuccess();
                // The requestId is kept in MineSingleton.requestId and also stored under the
                // preference key "requestId". submitVerifyCode refuses to run while it is
                // empty.
                if (data.bizCode == 0) {
                    MineSingleton.getInstance().requestId = data.requestId;
                    SharePreferenceHelper.get().putString("requestId", MineSingleton.getInstance().requestId);
                    MToastUtils.showShortToast("短信发送成功");
                    if (smsType == 3) {
                        startCountDown();
                    } else if (smsType == 4) {
                        startStepTwoCountDown();
                    }
                } else if (data.bizCode == 1001005L) {
                    showImageVerifyDialog();
                } else {
                    MToastUtils.showShortToast(data.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // Network failure shows the listener's message and starts no countdown.
                showSuccess();
                MToastUtils.showShortToast(msg);
            }
        });

    }

    /**
     * 提交验证码(第一步)
     */
    private void submitVerifyCode() {
        // Loading is shown before the requestId check, so the early return must clear it with
        // showSuccess.
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // MineSingleton's requestId comes from a successful sendSmsCode; without it no request is
        // made.
        if (TextUtils.isEmpty(MineSingleton.getInstance().requestId)) {
            MToastUtils.showShortToast("验证码错误");
            showSuccess();
            return;
        }
        param.put("requestId", TextUtils.isEmpty(MineSingleton.getInstance().requestId) ? "" : MineSingleton.getInstance().requestId);
        param.put("chkcode", etVerificate.getText().toString().trim());
        accountApi.checkCurrentPhone(param, new NetworkListener<CheckPhoneTwoBean>() {
            @Override
            public void onSuccess(CheckPhoneTwoBean data, String msg) {
                showSuccess();
                // On success changeToken is kept for applyNewPhoneCode, and this is where the
                // step-one layout is hidden and the step-two layout made visible.
                if (data.bizCode == 0) {
                    changeToken = data.changeToken;
                    setViewVisible(llaUpdatePhoneRoot, false);
                    setViewVisible(llaBindNewPhone, true);
                } else if (data.bizCode == 1001005L) {
                    showImageVerifyDialog();
                } else {
                    MToastUtils.showLongToast(data.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showSuccess();
                // A fixed message is shown instead of the listener's msg.
                MToastUtils.showShortToast("验证验证码失败");
            }
        });
    }

    /**
     * 弹出图形验证码dialog
     */
    private void showImageVerifyDialog() {
        // A new dialog is built on every call, so retries open another instance instead of reusing
        // this one.
        final ImageVerifyDialog dialog = new ImageVerifyDialog(this, false);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input keeps the dialog open and shows a toast.
                if (dialog.getInputCode().isEmpty()) {
                    MToastUtils.showShortToast("请填写验证码");
                    return;
                }
                // The dialog is hidden before the check so it is not submitted twice. On success
                // it is dismissed, and on network failure a fresh dialog is opened.
                dialog.cancel();
                checkImageVerifyCode(dialog.getInputCode(), dialog);
            }
        });

        // Refresh loads a new image, which replaces requestId with that image's ID.
        dialog.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImageCode(dialog);
            }
        });

        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling cancels both countdowns and re-enables both send buttons, so the user
                // can request a code again.
                resetStepTwoVerifyButton();
                resetGetVerifyButton();
                dialog.cancel();
            }
        });
        // Shown before the image loads; the image and its requestId arrive when loadImageCode's
        // reply comes in.
        dialog.show();
        loadImageCode(dialog);

    }

    /**
     * 校验验证码
     *
     * @param vCode  图形验证码
     * @param dialog dialog
     */
    private void checkImageVerifyCode(final String vCode, final ImageVerifyDialog dialog) {
        // Cancels any step-one countdown and restores its button before the check, whichever step
        // is active.
        resetGetVerifyButton();
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // requestId is the image ID from loadImageCode; if none has loaded yet the check stops
        // here with a toast, and since the dialog was already cancelled, no dialog remains.
        if (TextUtils.isEmpty(requestId)) {
            MToastUtils.showShortToast("验证码错误");
            showSuccess();
            return;
        }

        param.put("requestId", requestId);
        param.put("vcode", vCode);
        // type sends smsType, 3 or 4, so the server knows which SMS flow the image check belongs
        // to.
        param.put("type", String.valueOf(smsType));
        accountApi.verifyImgCode(param, new NetworkListener<VerifyImgCodeBean>() {
            @Override
            public void onSuccess(VerifyImgCodeBean data, String msg) {
                // A null reply is handled like a network failure, which reopens a dialog.
                if (data == null) {
                    onFailure(null, msg);
                    return;
                }
                // On a pass the blocked request is repeated: sendSmsCode for step one (smsType 3)
                // or applyNewPhoneCode for step two (smsType 4).
                if (data.bizCode == 0) {
                    dialog.dismiss();
                    if (smsType == 3) {
                        sendSmsCode(phone);
                    } else if (smsType == 4) {
                        applyNewPhoneCode();
                    }
                } else {
                    // A rejected code shows the server message, if there is one, and opens a fresh
                    // dialog with a new image.
                    if (!TextUtils.isEmpty(data.bizMsg)) {
                        MToastUtils.showShortToast(data.bizMsg);
                    }
                    showImageVerifyDialog();
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                MToastUtils.showShortToast("校验验证码错误");
                // Clears the old dialog's input; the user continues in the new dialog opened next.
                dialog.clearInput();
                showImageVerifyDialog();
            }
        });

    }

    /**
     * 申请变更手机号验证码
     */
    private void applyNewPhoneCode() {
        // changeToken comes from submitVerifyCode in step one; phone here is the new number the
        // step-two send button stored.
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        param.put("changeToken", changeToken);
        param.put("oldMobile", UserSession.getMobile());
        param.put("newMobile", phone);
        accountApi.changePhoneRequest(param, new NetworkListener<CheckPhoneThreeBean>() {
            @Override
            public void onSuccess(CheckPhoneThreeBean data, String msg) {
                showSuccess();
                // A null reply only clears loading and shows no toast.
                if (data != null) {
                    // On success newPhoneRequestId is kept for bindNewPhone and the step-two
                    // countdown starts.
                    if (data.bizCode == 0) {
                        newPhoneRequestId = data.requestId;
                        startStepTwoCountDown();
                    } else if (data.bizCode == 1001005L) {
                        // Code 1001005 opens the image-code dialog, and with smsType 4 a pass
                        // calls this method again.
                        showImageVerifyDialog();
                    } else {
                        MToastUtils.showShortToast(data.bizMsg);
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showSuccess();
                MToastUtils.showShortToast("获取验证码失败");
            }
        });
    }

    /**
     * 提交绑定手机号
     */
    private void bindNewPhone() {
        showLoading();
        HashMap<String, String> param = new HashMap<>();
        // newPhoneRequestId is set only by a successful applyNewPhoneCode; without it nothing is
        // sent and a toast appears.
        if (!TextUtils.isEmpty(newPhoneRequestId)) {
            param.put("requestId", newPhoneRequestId);
            param.put("oldMobile", UserSession.getMobile());
            param.put("newMobile", phone);
            param.put("chkcode", edNewVercate.getText().toString().trim());
            accountApi.changePhone(param, new NetworkListener<CheckPhoneFourBean>() {
                @Override
                public void onSuccess(CheckPhoneFourBean data, String msg) {
                    showSuccess();
                    if (data != null) {
                        if (data.bizCode == 0) {
                            // The session mobile is updated, the event posted, the timers
                            // cancelled and the screen closed only when a user is loaded; the
                            // success toast shows either way.
                            if (UserSession.loadUser() != null) {
                                UserSession.setMobile(phone);
                                EventPoster.getInstance().postBindNewPhoneSuccess();
                                cancelCountDowns();
                                finish();
                            }
                            MToastUtils.showShortToast("修改成功");
                        } else {
                            MToastUtils.showShortToast(data.bizMsg);
                        }
                    }
                }

                @Override
                public void onFailure(NetworkException e, String msg) {
                    showSuccess();
                    // Network failure shows the listener's message and keeps the screen open for
                    // another try.
                    MToastUtils.showShortToast(msg);
                }
            });
        } else {
            MToastUtils.showShortToast("验证错误");
            showSuccess();
        }


    }

    /**
     * 加载图形验证码
     *
     * @param dialog dialog
     */
    private void loadImageCode(final ImageVerifyDialog dialog) {
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", phone);
        // Requests an image for phone; a successful reply overwrites requestId, and a failure
        // leaves the old value in place.
        accountApi.applyVerifyImgCode(phone, new NetworkListener<ApplyVerifyImgBean>() {
            @Override
            public void onSuccess(ApplyVerifyImgBean data, String msg) {
                if (data == null) {
                    onFailure(null, msg);
                    return;
                }
                String url = data.getImgUrl();
                dialog.setImageUrl(url);
                // 保存图形验证码ID
                requestId = data.getRequestID();
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                // On failure the dialog's image is cleared.
                dialog.setImageUrl((String) null);
                MToastUtils.showShortToast("请求验证码失败");
            }
        });
    }

    /**
     * Builds a new timer on each call and stores it in stepTwoCountDownTimer, replacing the
     * earlier reference.
     */
    private void startStepTwoCountDown() {
        stepTwoCountDownTimer = new ResendCountDownTimer(COUNTDOWN_MILLIS) {
            @Override
            public void updateDisplay(String mLabel, final String type, final String sec) {
                // sec "0" means time is up, so the button is re-enabled with the resend label.
                // Otherwise it stays disabled and shows the seconds left: type "01" shows the full
                // 60 (60000 / 1000), and any other type parses sec, which must be a decimal
                // integer or Integer.parseInt throws.
                if (sec.equals("0")) {
                    tvtGetVerificateStep2.setClickable(true);
                    tvtGetVerificateStep2.setEnabled(true);
                    tvtGetVerificateStep2.setText("重新发送");
                } else {
                    tvtGetVerificateStep2.setClickable(false);
                    tvtGetVerificateStep2.setEnabled(false);
                    if ("01".equals(type)) {
                        tvtGetVerificateStep2.setText(String.format(getString(R.string.person_verification_second), COUNTDOWN_MILLIS / 1000));
                    } else {
                        tvtGetVerificateStep2.setText(String.format(getString(R.string.person_verification_second), Integer.parseInt(sec)));
                    }
                }
            }

            @Override
            public void updateLabel(String txt, String type, String count) {

            }

            @Override
            public void onTickMillis(String txt, String type, String count, long milliseconds) {
            }

            @Override
            public void onTimeUp() {
                // Leaves the button in the same resend state as the sec "0" branch of
                // updateDisplay.
                tvtGetVerificateStep2.setText("重新发送");
                tvtGetVerificateStep2.setEnabled(true);
                tvtGetVerificateStep2.setClickable(true);
            }

            @Override
            public void updateState(String type, String count, String content, boolean enabled) {

            }
        };
        stepTwoCountDownTimer.start();
    }

    /**
     * Step-one twin of startStepTwoCountDown, applying the same display rules to tvGetVerificate.
     */
    private void startCountDown() {
        countDownTimer = new ResendCountDownTimer(COUNTDOWN_MILLIS) {
            @Override
            public void updateLabel(String txt, String type, String count) {

            }

            @Override
            public void onTickMillis(String txt, String type, String count, long milliseconds) {

            }

            @Override
            public void updateDisplay(String mLabel, final String type, final String countMs) {
                // 倒计时结束
                if (countMs.equals("0")) {
                    tvGetVerificate.setClickable(true);
                    tvGetVerificate.setEnabled(true);
                    tvGetVerificate.setText("重新发送");
                } else {
                    // 倒计时进行中
                    tvGetVerificate.setClickable(false);
                    tvGetVerificate.setEnabled(false);
                    if ("01".equals(type)) {
                        tvGetVerificate.setText(String.format(getString(R.string.person_verification_second), COUNTDOWN_MILLIS / 1000));
                    } else {
                        // countMs is parsed as the seconds to show, just as sec is in the step-two
                        // timer.
                        tvGetVerificate.setText(String.format(getString(R.string.person_verification_second), Integer.parseInt(countMs)));
                    }
                }
            }

            @Override
            public void updateState(String type, String count, String content, boolean enabled) {

            }

            @Override
            public void onTimeUp() {
                tvGetVerificate.setText("重新发送");
                tvGetVerificate.setEnabled(true);
                tvGetVerificate.setClickable(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 展示当前手机号码
     */
    private void showCurrentPhone() {
        // The display stays empty when the mobile is blank or not 11 characters long.
        String displayPhone = "";
        phone = UserSession.getMobile();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // Keeps the first three and last four digits: for 12345678901, substring(0, 3) gives
            // 123 and substring(7, 11) gives 8901, which the mine_person_phone format joins.
            displayPhone = String.format(getString(R.string.mine_person_phone), phone.substring(0, 3), phone.substring(7, phone.length()));
        }
        tvSHowPhone.setText(displayPhone);

    }

    /**
     * Null views are skipped; hidden views use GONE so they take no layout space.
     */
    private void setViewVisible(View viewGroup, boolean visible) {
        if (viewGroup != null) {
            viewGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
