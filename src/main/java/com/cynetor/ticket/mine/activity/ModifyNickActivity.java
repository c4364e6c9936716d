/*
 * Lets the user edit their nickname and save it to the server. The launch intent carries the
 * current nickname under EXTRA_NICK: initBundleExtra reads it, initDatas puts it in the edit
 * field, and a text watcher keeps currentNick equal to the trimmed field text. The right title
 * button runs saveNick, which requires non-empty text made only of CJK ideographs (U+4E00 to
 * U+9FA5), Latin letters and digits. If the nickname is unchanged the page just closes; otherwise
 * updateNick sends it, and on a zero bizCode stores it in UserSession, posts an event and closes.
 * onDestroy cancels any pending request.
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * @filename:  com.cynetor.ticket.mine.activity.ModifyNickActivity.java
 * 昵称编辑页
 */
public class ModifyNickActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.act_edit_nick_name)
    EditText mNickName;
    /**
     * The nickname the page opened with; it is compared with currentNick to decide whether a
     * request is needed.
     */
    private String originalNick;//原始昵称
    /**
     * Trimmed text of the edit field, refreshed on every edit; this is the value sent to the
     * server.
     */
    private String currentNick;//当前昵称
    /**
     * Intent extra key under which start passes the nickname shown when the page opens.
     */
    public static final String EXTRA_NICK = "default_nick";
    private LoginApi profileApi;

    public static void start(Context context, String defaultNick, String refer) {
        Intent intent = new Intent(context, ModifyNickActivity.class);
        intent.putExtra(EXTRA_NICK, defaultNick);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(ModifyNickActivity.this);
        getTitleBar().setRightTitle(getString(R.string.mine_save));
        pageTag = "nicknameEditPage";
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        saveNick();
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A null value here leaves the edit field empty in initDatas.
        originalNick = bundle.getString(EXTRA_NICK);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mNickName.addTextChangedListener(new NickTextWatcher());
    }

    @OnClick(R.id.iv_delete)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_delete) {
            // Clearing the field fires the watcher, so currentNick becomes empty and a later save
            // stops at the empty check.
            mNickName.getText().clear();
        }
    }

    private class NickTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            currentNick = s.toString().trim();
        }
    }

    private void saveNick() {
        String nick = mNickName.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected here with a prompt.
        if (TextUtils.isEmpty(nick)) {
            MToastUtils.showShortToast(getString(R.string.mine_input_content));
            return;
        }
        // For example, "Tom 1" fails because the inner space is not an allowed character, while
        // "Tom1" passes.
        if (!isValidNick(nick)) {
            MToastUtils.showShortToast(getString(R.string.mine_only_text));
            return;
        }
        // TextUtils.equals treats two nulls as equal; an unchanged nickname closes the page
        // without sending a request.
        if (!TextUtils.equals(originalNick, currentNick)) {
            updateNick();
        } else {
            finish();
        }
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_nick));
        showSuccess();
        mNickName.setText(originalNick != null ? originalNick : "");//设置昵称
        // Puts the cursor at the end of the prefilled text.
        mNickName.setSelection(mNickName.getText().toString().length());
        currentNick = mNickName.getText().toString();
    }

    /**
     * 验证昵称合法性
     * 合法性规则：中文、字母和数字
     */
    public boolean isValidNick(String str) throws PatternSyntaxException {
        // 类型为数字和字母 中文
        String regEx = "^[\\u4e00-\\u9fa5a-zA-Z0-9]+$";
        // The ^...+$ anchors require the whole string to be one or more allowed characters, so an
        // empty string never matches.
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void updateNick() {
        // The loading state lasts until one of the two callbacks calls showSuccess.
        showLoading();
        if (profileApi == null) {
            profileApi = new LoginApi();
        }
        profileApi.editNickname(currentNick, new NetworkManager.NetworkListener<SingleResultBean>() {
            @Override
            public void onSuccess(SingleResultBean result, String method) {
                showSuccess();
                // Only a zero bizCode counts as success. Any other code shows the server's bizMsg,
                // and a null result only leaves the loading state, with no message.
                if (result != null && result.bizCode == 0) {
                    // The local session changes only after the server has accepted the new
                    // nickname.
                    UserSession.setNickName(currentNick);
                    EventPoster.getInstance().postSingleResult();
                    MToastUtils.showShortToast("修改成功");
                    finish();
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
            // Cancels a request that is still running when the page is destroyed.
            profileApi.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_modify_nick_layout;
    }

    @Override
    protected void onNetReload(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics page timing under the same tag as pageTag; onPause ends it.
        TCAgent.onPageStart(this, "nicknameEditPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "nicknameEditPage");
    }
}
