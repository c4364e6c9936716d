/*
 * Shows a titled message that can be cancelled by back press or outside touch. The tips text is
 * rendered by a BrowserImplView, which hands intercepted links to SchemeHandler. showUserValid
 * stores the title, tips and button label in the arguments, and bindView reads them back. The
 * button calls the optional listener, which uses TipsDialog's KnowClickListener type, and then
 * dismisses the dialog.
 */
package com.cynetor.ticket.ticket.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.webview.widget.BrowserImplView;

/**
 * 用户验证
 */

public class UserValidDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.web_tips)
    BrowserImplView webTips;
    @BindView(R.id.dlg_i_know_tv)
    TextView mIKnowBtn;

    /**
     * Optional; when it is null the button only dismisses.
     */
    private TipsDialog.KnowClickListener knowListener;

    @Override
    public int getTheme() {
        return R.style.TicketUserValidDialogTheme;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_user_valid;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    @OnClick(R.id.dlg_i_know_tv)
    void iKnow() {
        if (knowListener != null) {
            knowListener.onKnowClick();
        }
        dismiss();
    }

    @Override
    public void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        CharSequence title = getArguments().getCharSequence("title", "");
        CharSequence tips = getArguments().getCharSequence("tips", "");
        // Missing or null values fall back to "", so the String.valueOf call below never receives
        // null.
        CharSequence btnTxt = getArguments().getCharSequence("btnTxt", "");
        if(!TextUtils.isEmpty(btnTxt)) {
            mIKnowBtn.setText(btnTxt);
        }
        tvTitle.setText(title);
        // Tips are passed as a String to BrowserImplView.loadData, so any markup in them reaches
        // the web view.
        webTips.loadData(String.valueOf(tips));

        // Every string the view intercepts is sent to openScheme.
        webTips.setListenerIntercept(this::openScheme);
    }

    /**
     * Hands the string to SchemeHandler with this dialog's context and always returns true.
     */
    private boolean openScheme(String scheme) {
        SchemeHandler.handleUriString(getContext(), scheme);
        return true;
    }

    public void showUserValid(CharSequence title, CharSequence tips, CharSequence btnTxt, FragmentManager fm) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("tips", tips);
        bundle.putCharSequence("btnTxt", btnTxt);
        setArguments(bundle);
        showAllowingStateLoss(fm);
    }

    public void setKnowListener(TipsDialog.KnowClickListener listener) {
        knowListener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
