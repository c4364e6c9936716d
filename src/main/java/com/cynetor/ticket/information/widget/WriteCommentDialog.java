/*
 * Bottom-anchored dialog fragment for writing a comment or reply. show stores the hint and type as
 * arguments and adds the fragment. onCreate reads them back, onCreateView inflates the layout and
 * binds views with ButterKnife, and onActivityCreated styles the window. Send checks login first:
 * a signed-in user's trimmed text under 1000 characters goes to the listener with the type, while
 * others are sent to login with a statistics page. Sending does not dismiss the dialog here.
 */
package com.cynetor.ticket.information.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.manager.login.UserSession;

public class WriteCommentDialog extends DialogFragment implements TextWatcher {

    @BindView(R.id.et_comment_window_content)
    EditText mEtContent;
    @BindView(R.id.tv_comment_window_text_number)
    TextView mTvTextNumber;
    @BindView(R.id.tv_comment_window_send)
    TextView mTvSend;

    Unbinder unbinder;

    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;

    /**
     * Read from the arguments; stays 0 when none were set, which bindView treats as a reply.
     */
    private int commentType;

    private String hint;

    OnSendListener sendListener;

    private StatisticPageBean statisticPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys must match those written by show(String, int, FragmentManager).
            hint = bundle.getString("commentHint");
            commentType = bundle.getInt("commentType");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window transparent, bottom-aligned and full width with a 0.8 dim, so the
        // layout sits like a sheet at the bottom.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.8f;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.windowAnimations = R.style.BottomAnimation;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // Only focus is requested here; bindView opens the keyboard 100 ms after binding.
        mEtContent.requestFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        bindView(contentView);
        return contentView;
    }

    /**
     * Relies on hint and commentType already read in onCreate, which runs before onCreateView
     * calls this.
     */
    public void bindView(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        mTvSend.setText("发送");
        // Any type other than TYPE_COMMENT, including the default 0, gets the reply format.
        if (commentType == TYPE_COMMENT) {
            mEtContent.setHint(StringUtil.getString(hint));
        } else {
            mEtContent.setHint(String.format("回复@%s", hint));
        }
        mEtContent.addTextChangedListener(this);
        if (mEtContent != null) {
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task checks getContext, so it does nothing once the fragment has
                    // been detached.
                    if (getContext() != null) {
                        InputMethodManager imm = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(mEtContent, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }, 100);
        }
    }

    public void show(String hint, int type, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putString("commentHint", hint);
        bundle.putInt("commentType", type);
        setArguments(bundle);
        // The arguments are replaced before this check, and adding is skipped when the fragment is
        // already added.
        if (!isAdded()) {
            show(fragmentManager);
        }
    }

    public void show(FragmentManager manager) {
        // commitAllowingStateLoss lets the add go through even after the host state was saved, at
        // the cost of the add not being restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, "dialog_" + getDialogTag());
        ft.commitAllowingStateLoss();
    }

    /**
     * Tag suffix is this instance's identity hash in hexadecimal.
     */
    protected String getDialogTag() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; a second unbind throws, so each bind needs exactly
        // one unbind.
        unbinder.unbind();
    }

    public EditText getEditText() {
        if (mEtContent != null) {
            return mEtContent;
        }
        return null;
    }

    @OnClick({R.id.tv_comment_window_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_window_send:
                if (UserSession.isLoggedIn()) {
                    String trim = mEtContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // Example: 999 trimmed characters are sent, while 1000 or more show a
                        // short toast and nothing is sent.
                        if (trim.length() < 1000) {
                            if (sendListener != null) {
                                sendListener.onCommentSend(trim, commentType);
                            }
                        } else {
                            MToastUtils.showShortToast("字数超过1000字");
                        }
                    }
                } else {
                    // The context must be a BaseActivity, since it is cast here.
                    BaseActivity baseActivity = (BaseActivity) getContext();
                    if (baseActivity != null) {
                        // A statistics page given to setSendListener takes precedence; otherwise
                        // the activity builds its default one.
                        StatisticPageBean pageBean = statisticPage != null ? statisticPage :
                                (baseActivity).buildDefaultStatistic();
                        JumpHelper.startLoginActivity(baseActivity, pageBean.toString());
                    }
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same send-button styling as CommentPopup, but with no counter update.
        if (s.length() > 0) {
            mTvSend.setEnabled(true);
            mTvSend.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffe411_conner));
            mTvSend.setTextColor(ResourceUtil.getColor(R.color.color_404040));
        } else {
            mTvSend.setEnabled(false);
            mTvSend.setBackground(ResourceUtil.getDrawable(R.drawable.comment_shape_send_btn));
            mTvSend.setTextColor(ResourceUtil.getColor(R.color.white));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Uses the application context's input method service; any exception is printed and ignored.
     */
    public void hideKeyboard() {
        try {
            if (getContext() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both may be null: a null listener makes send do nothing for signed-in users, and a null page
     * falls back to the activity default.
     */
    public void setSendListener(OnSendListener sendListener, StatisticPageBean statisticPage) {
        this.sendListener = sendListener;
        this.statisticPage = statisticPage;
    }

    /**
     * The same layout as CommentPopup, so the view ids match.
     */
    public int getLayoutId() {
        return R.layout.window_comment;
    }

    public interface OnSendListener {
        void onCommentSend(String content, int type);
    }
}
