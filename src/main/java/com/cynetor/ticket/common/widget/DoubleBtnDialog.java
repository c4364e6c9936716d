/*
 * Shows a two-button confirm dialog built by chained setters. Each text can be given as a string
 * or as a resource id, and a non-zero id takes precedence. bindView fills the layout from these
 * fields. bindButton hides a button with no text and otherwise dismisses the dialog before calling
 * that button's listener. The two flags tell the base dialog whether Back and outside taps close
 * it.
 */
package com.cynetor.ticket.common.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

/**
 * 两个按钮（取消、确定）的提示框。未设置文字的按钮不显示；点击任一按钮先关闭弹框，再回调其监听。
 */
public class DoubleBtnDialog extends BaseDialogFragment {

    public interface ButtonClickListener {
        void onBtnClick();
    }

    private CharSequence message;
    /**
     * 0 means unset. bindView then falls back to message.
     */
    private int messageRes;
    private CharSequence cancelText;
    /**
     * Same as messageRes: 0 means cancelText is used, and if that is empty too the cancel button
     * is hidden.
     */
    private int cancelRes;
    private ButtonClickListener cancelListener;
    private CharSequence confirmText;
    /**
     * A non-zero confirmRes overrides any text given through setConfirm.
     */
    private int confirmRes;
    private ButtonClickListener confirmListener;
    /**
     * Both flags default to true, so the dialog closes on Back and on outside taps unless a setter
     * turns them off.
     */
    private boolean cancelOnBackPressed = true;
    private boolean cancelOnTouchOutside = true;

    public DoubleBtnDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DoubleBtnDialog setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public DoubleBtnDialog setCancelRes(int cancelRes, ButtonClickListener listener) {
        this.cancelRes = cancelRes;
        this.cancelListener = listener;
        return this;
    }

    public DoubleBtnDialog setConfirmRes(int confirmRes, ButtonClickListener listener) {
        this.confirmRes = confirmRes;
        this.confirmListener = listener;
        return this;
    }

    public DoubleBtnDialog setConfirm(CharSequence confirmText, ButtonClickListener listener) {
        this.confirmText = confirmText;
        this.confirmListener = listener;
        return this;
    }

    public DoubleBtnDialog setCancelOnBackPressed(boolean cancel) {
        this.cancelOnBackPressed = cancel;
        return this;
    }

    public DoubleBtnDialog setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_double_btn;
    }

    @Override
    public void bindView(View v) {
        TextView messageTv = v.findViewById(R.id.dlg_double_btn_message_tv);
        TextView cancelTv = v.findViewById(R.id.dlg_double_btn_cancel_tv);
        TextView confirmTv = v.findViewById(R.id.dlg_double_btn_confirm_tv);
        // If messageRes is 0 and message is null, the message view is left empty.
        messageTv.setText(messageRes != 0 ? getString(messageRes) : message);
        bindButton(cancelTv, cancelRes != 0 ? getString(cancelRes) : cancelText, cancelListener);
        bindButton(confirmTv, confirmRes != 0 ? getString(confirmRes) : confirmText, confirmListener);
    }

    private void bindButton(TextView button, CharSequence text, final ButtonClickListener listener) {
        // Catches both null and "". GONE rather than INVISIBLE, so the remaining button can take
        // the freed space.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(view -> {
            // Dismisses before the callback so the dialog closes even if the listener starts
            // another screen. The state-loss variant avoids an exception when the host state has
            // already been saved.
            dismissAllowingStateLoss();
            // The listener may be null. In that case the button only closes the dialog.
            if (listener != null) {
                listener.onBtnClick();
            }
        });
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return cancelOnBackPressed;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }
}
