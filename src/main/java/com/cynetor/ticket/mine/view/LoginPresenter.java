/*
 * Drives a phone login screen that uses an SMS code. It finds the inputs and buttons under
 * rootView, keeps the send-code and login buttons enabled only while the typed text allows it, and
 * calls LoginApi. Sending a code first gets a YunCeng session. The server may answer with an image
 * captcha; a dialog then fetches and checks the captcha and, when it passes, repeats the SMS
 * request. The SMS requestId from the server is kept in MineSingleton and in shared preferences
 * and is sent with the phone and code at login. A 60-second ResendCountDownTimer locks the send
 * button between requests, and init must run before any click or text change reaches this
 * presenter.
 */
package com.cynetor.ticket.mine.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.security.yunceng.android.sdk.YunCeng;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.SharePreferenceHelper;
import com.cynetor.ticket.manager.event.EventPoster;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.mine.MineSingleton;
import com.cynetor.ticket.mine.util.PhoneValidator;
import com.cynetor.ticket.mine.login.api.LoginApi;
import com.cynetor.ticket.mine.login.bean.ApplyVerifyImgBean;
import com.cynetor.ticket.mine.login.bean.LoginMsgVerifyCodeBean;
import com.cynetor.ticket.mine.login.bean.UserBean;
import com.cynetor.ticket.mine.login.bean.VerifyImgCodeBean;

import dc.android.common.Logger;

import java.util.HashMap;

public class LoginPresenter implements View.OnClickListener {


    /**
     * 手机号输入框
     */
    private AutoCompleteTextView phoneInput;

    /**
     * 验证码输入框
     * validation code
     */

    private EditText codeInput;
    /**
     * Phone number captured when a code is requested. The image captcha fetch and check send this
     * value, not the current input text.
     */
    private String phone;
    /**
     * 图形验证码id
     */
    private String requestId;


    /**
     * the Verification Code Get button
     */
    private TextView sendCodeButton;

    /**
     * Login Button
     */
    private TextView loginButton;
    /**
     * Created on the first successful SMS send and reused for later sends.
     */
    public ResendCountDownTimer resendTimer;

    private View clearCodeButton;
    private LoginPresenter.LoginGuard loginGuard = null;

    private ImageView clearPhoneButton;
    private MBaseActivity activity;


    /**
     * 60 seconds between SMS requests.
     */
    private static final long resendIntervalMillis = 60 * 1000L;


    public LoginApi getLoginService() {
        return loginService;
    }

    public LoginApi loginService;
    private View rootView;
    /**
     * The text watchers keep phoneFilled, codeFilled and phoneComplete in step with the inputs,
     * and updateResendButton and updateLoginButton read them.
     */
    private boolean phoneFilled;
    private boolean codeFilled;
    private boolean phoneComplete;
    /**
     * Only onTimeUp sets resendEnabled, which lets startResendTimer restart the existing timer.
     * timerRunning stops the phone watcher from re-enabling the send button during a countdown.
     */
    private boolean resendEnabled;
    private boolean timerRunning;

    public LoginPresenter(MBaseActivity activity, View rootView) {

        this.activity = activity;
        this.rootView = rootView;
    }

    /**
     * bindViews must come first, because bindWatchers attaches listeners to the views it looks up.
     */
    public void init() {
        bindViews();
        bindWatchers();
        loginService = new LoginApi();

    }

    private void bindWatchers() {
        // A threshold of 1 makes the autocomplete list appear after a single typed character.
        phoneInput.setThreshold(1);
        phoneInput.addTextChangedListener(new PhoneTextWatcher());
        codeInput.addTextChangedListener(new VerificationCodeWatcher());
    }

    private void bindViews() {
        phoneInput = rootView.findViewById(R.id.act_login_layout_phone_num_et);
        clearPhoneButton = rootView.findViewById(R.id.act_login_layout_phone_clear_iv);
        codeInput = rootView.findViewById(R.id.act_login_layout_verification_code_et);
        clearCodeButton = rootView.findViewById(R.id.act_login_layout_verification_clear_iv);
        clearCodeButton.setOnClickListener(this);
        sendCodeButton = rootView.findViewById(R.id.act_login_layout_get_valid_tv);
        sendCodeButton.setEnabled(false);
        sendCodeButton.setOnClickListener(this);
        loginButton = rootView.findViewById(R.id.act_login_layout_login_tv);
        loginButton.setEnabled(false);
        loginButton.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
    }

    /**
     * Return code of the last YunCeng call. requestVerifyCode overwrites it and treats any
     * non-zero value as failure.
     */
    private int yunCengResult = 0;

    public void initYunCeng() {
        yunCengResult = YunCeng.initEx(activity.getString(R.string.appkey_yunceng), "");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.act_login_layout_verification_clear_iv) {
            codeInput.getText().clear();
            clearCodeButton.setVisibility(View.INVISIBLE);
        } else if (id == R.id.act_login_layout_login_tv) {
            login();
        } else if (id == R.id.act_login_layout_get_valid_tv) {
            requestVerifyCode();
        } else if (id == R.id.act_login_layout_phone_clear_iv) {
            phoneInput.getText().clear();
        }
    }

    /**
     * The first call builds and starts the timer. Later calls restart it only after onTimeUp has
     * set resendEnabled, so a call during a running countdown leaves it untouched.
     */
    private void startResendTimer() {
        if (resendTimer == null) {
            resendTimer = new ResendCountDownTimer(resendIntervalMillis) {
                @Override
                public void updateLabel(String hourMinute, String hours, String minutes) {
                }

                @Override
                public void updateDisplay(String totalText, String minutesText, String secondsText) {
                    // Each tick passes two-digit texts. At the start about 60,000 ms remain,
                    // giving minutes "01" and seconds "00", so the label shows 60. At 59,500 ms
                    // the minutes text is "00" and the seconds text is "59", so the label shows
                    // 59. While counting, the button stays disabled and not clickable.
                    switch (secondsText) {
                        case ResendCountDownTimer.zeroText:
                            sendCodeButton.setClickable(true);
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText("重新发送");
                            break;
                        default:
                            sendCodeButton.setClickable(false);
                            sendCodeButton.setEnabled(false);
                            if ("01".equals(minutesText)) {
                                String format = String.format(activity.getString(R.string.person_verification_second), 60L);
                                sendCodeButton.setText(format);
                            } else {
                                int i = Integer.parseInt(secondsText);
                                sendCodeButton.setText(String.format(activity.getString(R.string.person_verification_second), i));
                            }
                    }
                }

                @Override
                public void onTickMillis(String totalText, String minutesText, String secondsText, long timeRemainMillis) {

                }

                @Override
                public void updateState(String totalText, String minutesText, String secondsText, boolean previous) {

                }

                @Override
                public void onTimeUp() {
                    sendCodeButton.setText("重新发送");
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setClickable(true);
                    resendEnabled = true;
                    timerRunning = false;
                }
            };
            resendTimer.start();
            timerRunning = true;
        } else {
            if (resendEnabled) {
                resendTimer.start();
                timerRunning = true;
                resendEnabled = false;
            }
        }
    }

    /**
     * The number is read from the input again on every call, including when verifyImageCode
     * repeats this request after a passed captcha.
     */
    private void requestVerifyCode() {
        phone = phoneInput.getText().toString();
        if (!PhoneValidator.isValidPhone(phone)) {
            MToastUtils.showShortToast("请输入正确的11位手机号");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // GetSession writes a session token into buffer, and that token is sent along with the
        // phone number. Any non-zero result stops here with a message.
        yunCengResult = YunCeng.GetSession(buffer);
        if (yunCengResult != 0) {
            Logger.showMessage(activity, "初始化失败，请重试");
            return;
        }
        // showSuccess is called in both callbacks, so the loading state opened here ends whether
        // the request succeeds or fails.
        activity.showLoading();
        loginService.requestLoginVerifyCode(phone, buffer.toString(), new NetworkManager.NetworkListener<LoginMsgVerifyCodeBean>() {
            @Override
            public void onSuccess(LoginMsgVerifyCodeBean loginMsgVerifyCodeBean, String showMsg) {
                handleVerifyCode(loginMsgVerifyCodeBean, showMsg);
            }

            public void handleVerifyCode(LoginMsgVerifyCodeBean loginMsgVerifyCodeBean, String showMsg) {
                activity.showSuccess();
                // bizCode 0 means the SMS was sent. The requestId is kept in memory and also saved
                // under "requestId", so login can still find it after the in-memory value is
                // empty. Any code other than 0 or 1001005 shows the server's message.
                if (loginMsgVerifyCodeBean.getBizCode() == 0) {
                    MineSingleton.getInstance().requestId = loginMsgVerifyCodeBean.getRequestID();
                    SharePreferenceHelper.get().putString("requestId", MineSingleton.getInstance().requestId);
                    MToastUtils.showShortToast("短信发送成功");
                    startResendTimer();
                } else if (loginMsgVerifyCodeBean.getBizCode() == 1001005) {   //需要验证码
                    showImageVerifyDialog();
                } else {
                    MToastUtils.showShortToast(loginMsgVerifyCodeBean.getBizMsg());
                }

            }


            @Override
            public void onFailure(NetworkException e, String showMsg) {
                activity.showSuccess();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * Tapping confirm with an empty input only shows a toast and leaves the dialog open; otherwise
     * the dialog is cancelled and the typed code is checked. The cancel-listener hook fetches a
     * new image instead of closing the dialog. The first image is requested right after the dialog
     * is shown.
     */
    private void showImageVerifyDialog() {
        final ImageVerifyDialog imageDialog = new ImageVerifyDialog(activity);
        imageDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageDialog.getInputCode().isEmpty()) {
                    MToastUtils.showShortToast(activity.getString(R.string.mine_input_verify_code));
                    return;
                }
                imageDialog.cancel();
                verifyImageCode(imageDialog.getInputCode(), imageDialog);
            }
        });
        imageDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchImageVerifyCode(imageDialog);
            }
        });
        imageDialog.show();
        fetchImageVerifyCode(imageDialog);
    }

    private void fetchImageVerifyCode(final ImageVerifyDialog imageDialog) {
        loginService.applyVerifyImgCode(phone, new NetworkManager.NetworkListener<ApplyVerifyImgBean>() {
            @Override
            public void onSuccess(ApplyVerifyImgBean applyVerifyImgBean, String showMsg) {
                handleImageVerify(applyVerifyImgBean, showMsg);
            }

            // A null body clears the image. Otherwise the image URL is shown and its requestId is
            // stored for the check.
            public void handleImageVerify(ApplyVerifyImgBean applyVerifyImgBean, String showMsg) {
                if (applyVerifyImgBean == null) {
                    imageDialog.setImageUrl(null);
                    return;
                }
                String url = applyVerifyImgBean.getImgUrl();
                imageDialog.setImageUrl(url);
                requestId = applyVerifyImgBean.getRequestID();

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                imageDialog.setImageUrl(null);
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    private void verifyImageCode(final String code, final ImageVerifyDialog imageDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone == null ? "" : phone);
        map.put("requestId", requestId);
        map.put("vcode", code);
        // type is sent as the fixed value "1" with every image-code check.
        map.put("type", "1");
        loginService.verifyImgCode(map, new NetworkManager.NetworkListener<VerifyImgCodeBean>() {
            @Override
            public void onSuccess(VerifyImgCodeBean verifyImgCodeBean, String showMsg) {
                handleImageVerifyCheck(verifyImgCodeBean, showMsg);
            }

            public void handleImageVerifyCheck(VerifyImgCodeBean captchaCheckBean, String showMsg) {
                // A passed check dismisses the dialog and repeats requestVerifyCode. Any other
                // result, or a network failure, opens a new dialog, and that dialog fetches a
                // fresh image.
                if (captchaCheckBean != null && captchaCheckBean.bizCode == 0) {
                    imageDialog.dismiss();
                    requestVerifyCode();
                } else {
                    MToastUtils.showShortToast(activity.getString(R.string.mine_check_verify_code_error));
                    showImageVerifyDialog();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(showMsg);
                imageDialog.clearInput();
                showImageVerifyDialog();
            }
        });

    }

    /**
     * Checks run in this order: empty phone, invalid phone, empty code, missing SMS requestId,
     * then the optional LoginGuard. The first failing check returns; every one shows a toast
     * except the guard, which returns silently.
     */
    private void login() {
        String phoneStr = phoneInput.getText().toString();
        String captchaStr = codeInput.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_inout_phone));
            return;
        }
        if (!PhoneValidator.isValidPhone(phoneStr)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_inout_correct_phone));
            return;
        }
        if (TextUtils.isEmpty(captchaStr)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_input_verify_code));
            return;
        }
        // Falls back to the saved requestId when the in-memory one is empty.
        if (TextUtils.isEmpty(MineSingleton.getInstance().requestId)) {
            MineSingleton.getInstance().requestId = SharePreferenceHelper.get().getStringValue("requestId", "");
        }
        if (TextUtils.isEmpty(MineSingleton.getInstance().requestId)) {
            MToastUtils.showShortToast(activity.getString(R.string.mine_get_valid_verify_code));
            return;
        }
        // With no guard set, login always proceeds past this point.
        if (loginGuard != null) {
            if (!loginGuard.isCanLogin()) {
                return;
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phoneStr);
        map.put("requestId", MineSingleton.getInstance().requestId);
        map.put("vcode", captchaStr);

        loginService.login(map, new NetworkManager.NetworkListener<UserBean>() {

            @Override
            public void onSuccess(UserBean userBean, String showMsg) {
                handleLogin(userBean, showMsg);
            }

            public void handleLogin(UserBean userBean, String showMsg) {
                // On bizCode 0 the user is stored, a login event is posted and the activity
                // closes. Otherwise the server message is shown, or a default text when that
                // message is null.
                if (userBean.getBizCode() == 0) {
                    UserSession.setUser(userBean);
                    EventPoster.getInstance().postLogin();
                    activity.finish();
                } else {
                    MToastUtils.showShortToast(userBean.getBizMsg() == null ? activity.getString(R.string.mine_login_fail) : userBean.getBizMsg());
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(showMsg);
            }
        });

    }


    /**
     * show a toast by given a message to remind user
     *
     * @param message
     */
    private void showToast(String message) {
        MToastUtils.showToast(message, 1500);
    }


    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString();
            // The clear icon appears only from two characters on, so a single character leaves it
            // hidden.
            if (content.length() > 1) {
                clearPhoneButton.setVisibility(View.VISIBLE);
            } else {
                clearPhoneButton.setVisibility(View.INVISIBLE);
            }

            // Eleven or more characters count as complete. The format itself is checked only by
            // PhoneValidator, when a code is sent and at login.
            if (content.length() < 11) {
                phoneComplete = false;
            } else {
                phoneComplete = true;
            }

            // Skipped during a countdown, so editing the number cannot re-enable the send button
            // before onTimeUp.
            if (!timerRunning) {
                updateResendButton();
            }
            if (content.isEmpty()) {
                phoneFilled = false;
            } else {
                phoneFilled = true;
            }
            updateLoginButton();
        }
    }

    private class VerificationCodeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = codeInput.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                clearCodeButton.setVisibility(View.VISIBLE);
            } else {
                clearCodeButton.setVisibility(View.INVISIBLE);
            }
            if (content.isEmpty()) {
                codeFilled = false;
            } else {
                codeFilled = true;
            }
            // Enables login for a valid phone and a non-empty code, but updateLoginButton runs
            // right after and its result is the one that stays.
            if ((PhoneValidator.isValidPhone(phoneInput.getText().toString())) && !TextUtils.isEmpty(content)) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
            updateLoginButton();
        }
    }

    private void updateResendButton() {
        if (phoneComplete) {
            sendCodeButton.setEnabled(true);
        } else {
            sendCodeButton.setEnabled(false);
        }
    }

    /**
     * phoneComplete already implies phoneFilled. The effective rule is therefore a phone of at
     * least 11 characters plus a non-empty code.
     */
    private void updateLoginButton() {
        if (phoneFilled && codeFilled && phoneComplete) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    public void setLoginGuard(LoginPresenter.LoginGuard loginGuard) {
        this.loginGuard = loginGuard;
    }

    /**
     * Optional hook that login consults after the input checks. Returning false cancels the
     * request without a message.
     */
    public interface LoginGuard {
        boolean isCanLogin();
    }

    public interface ActionCallback {
        void onAction();
    }
}
