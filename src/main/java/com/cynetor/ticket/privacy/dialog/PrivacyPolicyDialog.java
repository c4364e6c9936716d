/*
 * Builds a configurable privacy-policy dialog with a title, a message, cancel and confirm buttons,
 * and two clickable text links. Callers chain setters that store strings, string resource IDs,
 * listeners and flags. bindView then resolves the resource IDs, copies non-empty text into the
 * bound views, and applies the title visibility and message gravity. The direct text setters also
 * update a view that is already bound. Button taps run their listener and dismiss, link taps run
 * theirs and leave the dialog open, and onDestroyView releases the bindings.
 */
package com.cynetor.ticket.privacy.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class PrivacyPolicyDialog extends BaseDialogFragment {

    /**
     * Both default to true, unlike the fixed dialogs here, and the setters below can turn them off
     * before showing.
     */
    private boolean cancelOnBackPressed = true;
    private boolean cancelOnTouchOutside = true;

    @BindView(R.id.dlg_title)
    TextView mTitle;

    /**
     * Each text has a string form and a resource ID form. A resource ID above zero wins at bind
     * time, and zero, the int default, means unset.
     */
    private String title;
    private int titleRes;
    /**
     * GONE by default, so the title stays hidden even when its text is set, unless
     * setTitleVisibility makes it visible.
     */
    private int titleVisibility = View.GONE;
    private CharSequence message;
    private int messageRes;
    private int messageGravity = Gravity.CENTER;
    private String cancelText;
    private int cancelTextRes;
    private String confirmText;
    private int confirmTextRes;

    private ButtonClickListener cancelListener;
    private ButtonClickListener confirmListener;
    private ButtonClickListener privacyListener;
    private ButtonClickListener agreementListener;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_privacy_policy;
    }

    Unbinder unbinder;
    @BindView(R.id.dlg_text)
    TextView mMessage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacy;
    @BindView(R.id.tv_user_agreement)
    TextView tvAgreement;

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);

        // Example: setTitle("Terms") followed by setTitleRes(id) shows the resource string,
        // because the ID is checked first. With titleRes at 0, the stored "Terms" is kept.
        title = titleRes > 0 ? getString(titleRes) : title;
        message = messageRes > 0 ? getString(messageRes) : message;
        cancelText = cancelTextRes > 0 ? getString(cancelTextRes) : cancelText;
        confirmText = confirmTextRes > 0 ? getString(confirmTextRes) : confirmText;

        // Null or empty text is skipped, so the view keeps the text from its layout.
        if(!TextUtils.isEmpty(title)){
            mTitle.setText(title);
        }
        if(!TextUtils.isEmpty(message)){
            mMessage.setText(message);
        }
        if(!TextUtils.isEmpty(cancelText)){
            btnCancel.setText(cancelText);
        }
        if(!TextUtils.isEmpty(confirmText)){
            btnConfirm.setText(confirmText);
        }
        mTitle.setVisibility(titleVisibility);
        mMessage.setGravity(messageGravity);
    }

    public PrivacyPolicyDialog setTitle(String title) {
        this.title = title;
        // mTitle is null before binding and again after unbind, so the view is touched only while
        // bound. Otherwise bindView picks up the field later.
        if (mTitle != null) {
            mTitle.setText(title);
        }
        return this;
    }

    /**
     * Not applied to a view that is already bound; it only matters for the next bindView.
     */
    public PrivacyPolicyDialog setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public PrivacyPolicyDialog setMessage(CharSequence message) {
        this.message = message;
        if (mMessage != null) {
            mMessage.setText(message);
        }
        return this;
    }

    public PrivacyPolicyDialog setMessageRes(int messageRes) {
        this.messageRes = messageRes;
        return this;
    }

    public PrivacyPolicyDialog setPrivacyListener(ButtonClickListener privacyListener) {
        this.privacyListener = privacyListener;
        return this;
    }

    public PrivacyPolicyDialog setAgreementListener(ButtonClickListener agreementListener) {
        this.agreementListener = agreementListener;
        return this;
    }

    public PrivacyPolicyDialog setCancelButton(String cancelText, ButtonClickListener cancelListener) {
        this.cancelText = cancelText;
        if (btnCancel != null) {
            btnCancel.setText(cancelText);
        }
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * The listener is replaced at once, but the resource text is resolved only in bindView, where
     * it overrides any cancelText.
     */
    public PrivacyPolicyDialog setCancelButtonRes(int cancelTextRes, ButtonClickListener cancelListener) {
        this.cancelTextRes = cancelTextRes;
        this.cancelListener = cancelListener;
        return this;
    }

    public PrivacyPolicyDialog setConfirmButton(String confirmText, ButtonClickListener confirmListener) {
        this.confirmText = confirmText;
        if (btnConfirm != null) {
            btnConfirm.setText(confirmText);
        }
        this.confirmListener = confirmListener;
        return this;
    }

    public PrivacyPolicyDialog setConfirmButtonRes(int confirmTextRes, ButtonClickListener confirmListener) {
        this.confirmTextRes = confirmTextRes;
        this.confirmListener = confirmListener;
        return this;
    }

    public PrivacyPolicyDialog setCancelableOnBackPressed(boolean cancelOnBackPressed) {
        this.cancelOnBackPressed = cancelOnBackPressed;
        return this;
    }

    public PrivacyPolicyDialog setCancelableOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return cancelOnBackPressed;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields, so later setter calls only store values.
        unbinder.unbind();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.tv_privacy_policy, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onBtnClick();
                }
                // The listener runs before dismiss is called, and a null listener still lets the
                // button close the dialog.
                dismiss();
                break;
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.onBtnClick();
                }
                dismiss();
                break;
            // The link cases have no dismiss, so the dialog stays open after either link is
            // tapped.
            case R.id.tv_privacy_policy:
                if (privacyListener != null) {
                    privacyListener.onBtnClick();
                }
                break;
            case R.id.tv_user_agreement:
                if (agreementListener != null) {
                    agreementListener.onBtnClick();
                }
                break;
        }
    }

    public PrivacyPolicyDialog setTitleVisibility(int visibility) {
        this.titleVisibility = visibility;
        return this;
    }

    public PrivacyPolicyDialog setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
        return this;
    }

    public interface ButtonClickListener {
        void onBtnClick();
    }
}
