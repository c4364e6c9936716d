/*
 * Shows a password dialog and, on confirm, hands the trimmed text to the listener given in
 * showWithListener, then closes. Both buttons share one click handler. ButterKnife binds the views
 * in bindView and releases them in onDestroyView. The dialog reports false for
 * cancel-on-touch-outside.
 */
package com.cynetor.ticket.view.component;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class DebugModeSelectDialog extends BaseDialogFragment{

    @BindView(R.id.et_debug_mode_select_input_password)
    EditText mEtInputPassword;

    @BindView(R.id.tv_debug_mode_select_cancel)
    TextView mTvtCancel;

    @BindView(R.id.tv_debug_mode_select_confirm)
    TextView mTvConfirm;
    private Unbinder unbinder;
    PasswordListener listener;

    public interface PasswordListener {
        void onPasswordConfirmed(String password);
    }

    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    @OnClick({R.id.tv_debug_mode_select_cancel, R.id.tv_debug_mode_select_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_debug_mode_select_cancel:
                dismiss();
                break;
            case R.id.tv_debug_mode_select_confirm:
                // Trimming means input made only of spaces counts as empty.
                String password = mEtInputPassword.getText().toString().trim();
                // An empty password or a missing listener skips the callback, but the dialog is
                // still dismissed below.
                if (!password.equals("") && listener != null) {
                    listener.onPasswordConfirmed(password);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on bindView having set unbinder first; unbinding releases the views bound there.
        unbinder.unbind();
    }

    public void showWithListener(FragmentManager manager, PasswordListener listener) {
        // The listener is stored before showing, so a confirm click can always reach it.
        this.listener = listener;
        show(manager);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_debug_mode_select;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }
}
