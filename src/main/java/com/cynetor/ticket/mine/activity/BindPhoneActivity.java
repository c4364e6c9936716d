/*
 * Binds a phone number to a third-party account, identified by a type and an open id, and logs the
 * user in with the result. The typed number drives an SMS code request. On success the returned
 * request id is kept and a 60-second countdown locks the code button. A captcha-required business
 * code instead opens an image-captcha dialog, and a verified captcha retries the SMS request. The
 * bind call sends the typed number, the SMS code and the stored SMS request id, so a successful
 * SMS request is what sets that id. The shared LoginApi and the countdown are both cancelled in
 * onDestroy.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.AppConfigHelper;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.login.bean.ApplyVerifyImgBean;
import com.cynetor.ticket.mine.login.bean.ThirdBindMobileBean;
import com.cynetor.ticket.mine.login.bean.ThirdMobileCodeBean;
import com.cynetor.ticket.mine.login.bean.VerifyImgCodeBean;
import com.cynetor.ticket.mine.view.ImageVerifyDialog;
import com.cynetor.ticket.mine.view.ResendCountDownTimer;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {
    private static final String KEY_THIRD_TYPE = "third_type";
    private static final String KEY_OPEN_ID = "open_d";

    /**
     * Resend lockout handed to ResendCountDownTimer: 60 × 1000 = 60000 ms.
     */
    private static final long COUNTDOWN_MILLIS = 60 * 1000;
    /**
     * Set only when an SMS send answers bizCode 0, and sent back as "requestId" by bindMobile; it
     * stays null until then.
     */
    private String requestId;
    /**
     * Id of the image captcha from the most recent loadImageCode success; verifyImageCode will not
     * call the server without it.
     */
    private String imageRequestId;
    /**
     * Created in initViews and again lazily by the request methods if absent; onDestroy cancels
     * it.
     */
    private LoginApi loginRequester;

    @BindView(R.id.third_bind_mobile_et)
    EditText mBindMobileEt;
    @BindView(R.id.third_bind_mobile_delete_iv)
    ImageView mMobileDeleteIv;
    @BindView(R.id.third_bind_mobile_input_verify_et)
    EditText mInputVerifyEt;
    @BindView(R.id.third_bind_mobile_verify_delete_iv)
    ImageView mVerifyDeleteIv;
    @BindView(R.id.third_bind_mobile_get_verify_tv)
    TextView mGetVerfyCode;

    /**
     * thirdType and openId come from the launch intent and go out with both the SMS request and
     * the bind request.
     */
    private int thirdType;
    private String openId;

    private Unbinder unbinder;

    private ResendCountDownTimer countDownTimer;
    /**
     * Number captured by requestSmsCode; the captcha load and verify calls send this value, not
     * whatever the input holds later.
     */
    private String mobile;

    /**
     * The openId argument is stored under the open id key and later sent to the server as
     * "openId".
     */
    public static void startBindPhone(Context context, int thirdPartyType, String openId, String refer){
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(KEY_THIRD_TYPE, thirdPartyType);
        intent.putExtra(KEY_OPEN_ID, openId);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_phone_layout;
    }

    @Override
    protected void initViews() {
        // Fills the @BindView fields and wires onClick through BindPhoneActivity_ViewBinding, so
        // every view access below depends on this running first.
        unbinder = ButterKnife.bind(this);
        loginRequester = new LoginApi();
        setTitleShow(true);
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(R.color.color_ebebeb);

        // Same name as the TCAgent page reported in onResume and onPause.
        pageTag = "mpBindingPage";
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        super.initBundleExtra(bundle);
        // Relies on the extras put by startBindPhone; the type reads as 0 if its key is absent.
        thirdType = getIntent().getExtras().getInt(KEY_THIRD_TYPE);
        openId = getIntent().getExtras().getString(KEY_OPEN_ID);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The true watcher drives the phone field's delete icon and the false one drives the code
        // field's icon.
        mBindMobileEt.addTextChangedListener(new InputTextWatcher(true));
        mInputVerifyEt.addTextChangedListener(new InputTextWatcher(false));

    }


    @Override
    protected void initDatas() {
        setTitle("绑定手机号");
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginRequester != null) {
            loginRequester.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Routes the code button, the bind button and the agreement link; the binding class attaches
     * the listeners and debounces taps.
     */
    @OnClick({R.id.third_bind_mobile_get_verify_tv,R.id.third_bind_phone_tv,R.id.third_login_protocol_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.third_bind_mobile_get_verify_tv:
                requestSmsCode();
                break;
            case R.id.third_bind_phone_tv:
                bindMobile();
                break;
            case R.id.third_login_protocol_tv:
                // Opens the consumer agreement URL from AppConfigHelper in a web view with a fixed
                // title.
                JumpHelper.startWebViewActivity(BindPhoneActivity.this, AppConfigHelper.getInstance().getConsumerAgreementUrl(),
                        "", null, true, true, true,
                        false, false, false, false,null, "示例协议");

                break;
            default:
                break;
        }
    }

    private void requestSmsCode(){
        if(loginRequester == null) {
            loginRequester = new LoginApi();
        }
        // Type and open id are added before validation, so an empty number only discards the map.
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("thirdType",String.valueOf(thirdType));
        requestMap.put("openId",openId);

        // The trimmed number is stored in the field for the captcha calls. Only an empty entry is
        // rejected here; any other length goes to the server.
        mobile = mBindMobileEt.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)) {
            MToastUtils.showShortToast("请输入正确的11位手机号");
            return;
        }
        requestMap.put("mobile",mobile);
        // Both callbacks call showSuccess, so the loading state ends whatever the outcome.
        showLoading();
        loginRequester.thirdMobileCode(requestMap, new NetworkManager.NetworkListener<ThirdMobileCodeBean>() {
            @Override
            public void onSuccess(ThirdMobileCodeBean resultObject, String showMsg) {
                showSuccess();
                if (resultObject != null) {
                    // bizCode 0 keeps the request id and starts the countdown. The captcha code
                    // opens the dialog, and any other code shows the server's bizMsg.
                    if (resultObject.bizCode == 0) {
                        requestId = resultObject.requestId;
                        MToastUtils.showShortToast("短信发送成功");
                        startCountDown();
                    } else if (resultObject.bizCode == 1001005) {
                        // image captcha required before the SMS can be sent
                        showImageCodeDialog();
                    } else {
                        MToastUtils.showLongToast(resultObject.bizMsg);
                    }
                } else {
                    // A null body falls back to the network layer's showMsg.
                    MToastUtils.showLongToast(showMsg);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Builds a new dialog on every call, wires confirm, refresh and cancel to it, shows it, and
     * fetches its first image, so each dialog gets its own image and request id.
     */
    private void showImageCodeDialog() {
        final ImageVerifyDialog imageVerifyDialog = new ImageVerifyDialog(this, false);
        imageVerifyDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry keeps the dialog open; nothing is sent.
                if (imageVerifyDialog.getInputCode().isEmpty()) {
                    MToastUtils.showShortToast("请填写验证码");
                    return;
                }

                // The dialog is closed before verification; if verification fails, verifyImageCode
                // opens a fresh dialog.
                imageVerifyDialog.cancel();

                verifyImageCode(imageVerifyDialog.getInputCode(), imageVerifyDialog);
            }
        });

        imageVerifyDialog.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches a new image and replaces imageRequestId, so only the newest image can be
                // verified.
                loadImageCode(imageVerifyDialog);
            }
        });

        imageVerifyDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling gives up on this send and puts the code button back to its clickable
                // default.
                resetGetCodeButton();
                imageVerifyDialog.cancel();
            }
        });

        imageVerifyDialog.show();

        loadImageCode(imageVerifyDialog);
    }

    /**
     * 获取验证码重置按钮状态
     */
    private void resetGetCodeButton() {
        // Does nothing before the first successful send, since countDownTimer is only created by
        // startCountDown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            String buttonText = getString(R.string.mine_get_valid_verify_code);
            mGetVerfyCode.setText(buttonText);
            mGetVerfyCode.setEnabled(true);
            mGetVerfyCode.setClickable(true);
            mGetVerfyCode.setTextColor(ContextCompat.getColor(BindPhoneActivity.this, R.color.color_009DFE));
        }
    }

    private void verifyImageCode(String imageCode, final ImageVerifyDialog dialog) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("phone", mobile);
        // No image id yet, because the load failed or hasn't returned: a toast is shown and no
        // request is made.
        if (TextUtils.isEmpty(imageRequestId)) {
            MToastUtils.showShortToast("验证码错误");
            showSuccess();
            return;
        }
        requestMap.put("requestId", imageRequestId);
        requestMap.put("vcode", imageCode);
        // The type value is sent as given.
        requestMap.put("type", "8");

        loginRequester.verifyImgCode(requestMap, new NetworkManager.NetworkListener<VerifyImgCodeBean>() {
            @Override
            public void onSuccess(VerifyImgCodeBean resultObject, String showMsg) {
                // A null body counts as a failed check: toast, then a new captcha dialog.
                if (resultObject == null) {
                    MToastUtils.showShortToast("校验验证码错误");
                    showImageCodeDialog();
                    return;
                }
                // On success the SMS request is repeated; requestSmsCode reads the number from the
                // input again.
                if (resultObject.bizCode == 0) {
                    dialog.dismiss();
                    requestSmsCode();
                } else {
                    if (!TextUtils.isEmpty(resultObject.bizMsg)) {
                        MToastUtils.showShortToast(resultObject.bizMsg);
                    }

                    showImageCodeDialog();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast("校验验证码错误");
                // Clears the old dialog's entry before a new dialog replaces it.
                dialog.clearInput();
                showImageCodeDialog();
            }
        });
    }

    private void loadImageCode(final ImageVerifyDialog dialog) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("phone", mobile);

        // The number goes in directly as an argument; the map above is not passed.
        loginRequester.applyVerifyImgCode(mobile, new NetworkManager.NetworkListener<ApplyVerifyImgBean>() {
            @Override
            public void onSuccess(ApplyVerifyImgBean resultObject, String showMsg) {
                if (resultObject == null) {
                    // A null URL clears the image, while imageRequestId keeps its previous value.
                    dialog.setImageUrl((String) null);
                    MToastUtils.showShortToast("请求验证码失败");
                    return;
                }

                String imgUrl = resultObject.getImgUrl();
                dialog.setImageUrl(imgUrl);

                imageRequestId = resultObject.getRequestID();
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                dialog.setImageUrl((String) null);
                MToastUtils.showShortToast("请求验证码失败");
            }
        });
    }

    /**
     * Reads the number afresh from the input, so it is not tied to the number the SMS was
     * requested for.
     */
    private void bindMobile(){
        if(loginRequester == null) {
            loginRequester = new LoginApi();
        }
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("thirdType",String.valueOf(thirdType));
        requestMap.put("openId", openId);
        String mobile = mBindMobileEt.getText().toString().trim();
        if(TextUtils.isEmpty(mobile)){
            MToastUtils.showShortToast("请输入正确的11位手机号");
            return;
        }
        requestMap.put("mobile", mobile);
        String verifycode = mInputVerifyEt.getText().toString().trim();
        if(TextUtils.isEmpty(verifycode)){
            MToastUtils.showShortToast("验证码不能为空");
            return;
        }
        requestMap.put("checkCode",verifycode);
        // Carries the id from the last successful SMS send, or null if there was none; the server
        // decides whether it matches.
        requestMap.put("requestId", requestId);
        // showSuccess in both callbacks ends the loading state.
        showLoading();
        loginRequester.thirdBindMobile(requestMap, new NetworkManager.NetworkListener<ThirdBindMobileBean>() {
            @Override
            public void onSuccess(ThirdBindMobileBean resultObject, String showMsg) {
                showSuccess();
                // A bound phone is logged in, as the phone login is: the user is kept and the login
                // event posted before the screen closes.
                if (resultObject != null && resultObject.getBizCode() == 0) {
                    UserSession.setUser(resultObject);
                    EventPoster.getInstance().postLogin();
                    finish();
                } else if (resultObject != null) {
                    MToastUtils.showShortToast(resultObject.getBizMsg());
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Shows a field's delete icon only while that field holds non-blank text.
     */
    private class InputTextWatcher implements TextWatcher {

        private boolean isMobileInput;

        public InputTextWatcher(boolean isInput){
            isMobileInput = isInput;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(isMobileInput){
                // Trimming means whitespace-only input also hides the icon.
                mMobileDeleteIv.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }else{
                mVerifyDeleteIv.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Each call builds a new timer and overwrites the field, so resetGetCodeButton and onDestroy
     * only reach the latest one.
     */
    private void startCountDown() {
        countDownTimer = new ResendCountDownTimer(COUNTDOWN_MILLIS) {
            @Override
            public void onTimeUp() {
                mGetVerfyCode.setText("重新发送");
                mGetVerfyCode.setEnabled(true);
                mGetVerfyCode.setClickable(true);
            }

            @Override
            public void updateDisplay(String hour, String minute, String second) {
                // A second field of exactly "0" re-enables the button as a resend action.
                if (second.equals("0")) {
                    mGetVerfyCode.setClickable(true);
                    mGetVerfyCode.setEnabled(true);
                    mGetVerfyCode.setText("重新发送");
                } else {
                    mGetVerfyCode.setClickable(false);
                    mGetVerfyCode.setEnabled(false);
                    // When the minute field is "01" the label shows 60. Otherwise the second field
                    // is parsed, so "45" shows 45 and "07" shows 7.
                    if ("01".equals(minute)) {
                        mGetVerfyCode.setText(String.format(getString(R.string.person_verification_second), 60L));
                    } else {
                        mGetVerfyCode.setText(String.format(getString(R.string.person_verification_second), Integer.parseInt(second)));
                    }
                }
            }

            @Override
            public void updateLabel(String hour, String minute, String second) {

            }

            @Override
            public void updateState(String hour, String minute, String second, boolean isTimeUp) {

            }

            @Override
            public void onTickMillis(String hour, String minute, String second, long millisUntilFinished) {

            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "mpBindingPage");
    }

    @Override
    protected void onPause() {
        super.onPause();

        TCAgent.onPageEnd(this, "mpBindingPage");
    }
}
