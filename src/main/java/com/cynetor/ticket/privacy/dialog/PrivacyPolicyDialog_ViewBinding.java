/*
 * Connects the privacy-policy dialog to its layout. It writes six views straight into the dialog's
 * fields and routes clicks on the two buttons and two links to onViewClicked through debouncing
 * listeners. Because the fields are assigned directly, the dialog leaves them non-private in the
 * same package. unbind reverses both steps, nulling the fields that the dialog's setters check
 * before touching a view.
 */
package com.cynetor.ticket.privacy.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
    private PrivacyPolicyDialog target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View cancelButtonView;
    private View confirmButtonView;
    private View privacyView;
    private View agreementView;

    @UiThread
    public PrivacyPolicyDialog_ViewBinding(final PrivacyPolicyDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or is not a TextView, naming the field in the message.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dlg_title, "field 'mTitle'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.dlg_text, "field 'mMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        // The view was already found as a plain View for the click listener, and castView checks
        // that it is a Button before storing it in the field.
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        cancelButtonView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a double tap does not run a button's listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacy' and method 'onViewClicked'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacy'", TextView.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvAgreement' and method 'onViewClicked'");
        target.tvAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvAgreement'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the dialog's view fields are
        // still reachable.
        PrivacyPolicyDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mMessage = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.tvPrivacy = null;
        target.tvAgreement = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
    }
}
