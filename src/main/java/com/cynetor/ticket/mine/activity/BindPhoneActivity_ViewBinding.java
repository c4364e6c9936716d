/*
 * Wires BindPhoneActivity's views by id and routes clicks on three of them to its onClick; unbind
 * reverses both. The one-argument constructor searches from the window's decor view. Each lookup
 * throws if its view is missing or has the wrong type, naming the field or method from the quoted
 * description. Click handling goes through DebouncingOnClickListener, and the clicked views are
 * kept so unbind can detach their listeners.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View getVerifyCodeView;
    private View protocolView;
    private View bindPhoneView;
    @UiThread
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.mBindMobileEt = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_et, "field 'mBindMobileEt'", EditText.class);
        target.mMobileDeleteIv = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_delete_iv, "field 'mMobileDeleteIv'", ImageView.class);
        target.mInputVerifyEt = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_input_verify_et, "field 'mInputVerifyEt'", EditText.class);
        target.mVerifyDeleteIv = Utils.findRequiredViewAsType(source, R.id.third_bind_mobile_verify_delete_iv, "field 'mVerifyDeleteIv'", ImageView.class);
        // This view is both a bound field and a click source, so it is looked up once, then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.third_bind_mobile_get_verify_tv, "field 'mGetVerfyCode' and method 'onClick'");
        target.mGetVerfyCode = Utils.castView(view, R.id.third_bind_mobile_get_verify_tv, "field 'mGetVerfyCode'", TextView.class);
        getVerifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The agreement link and the bind button are click-only, so no activity field receives
        // them.
        view = Utils.findRequiredView(source, R.id.third_login_protocol_tv, "method 'onClick'");

        protocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_bind_phone_tv, "method 'onClick'");
        bindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws, because target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields leaves it holding no view references after unbinding.
        target.mBindMobileEt = null;
        target.mMobileDeleteIv = null;
        target.mInputVerifyEt = null;
        target.mVerifyDeleteIv = null;
        target.mGetVerfyCode = null;

        getVerifyCodeView.setOnClickListener(null);
        getVerifyCodeView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
        bindPhoneView.setOnClickListener(null);
        bindPhoneView = null;
    }
}
