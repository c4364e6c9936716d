/*
 * Connects the phone-rebinding screen's layout to its activity. The constructor looks up each
 * required view by id, casts it into the matching activity field, and gives seven views a
 * debouncing listener that forwards each click to the activity's single onClick(View). Those seven
 * views are also kept here, because three of them have no field on the activity, so unbind() can
 * detach their listeners. unbind() runs once: it nulls the activity's fields and this class's own
 * references.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class UpdatePhoneActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is null after unbind(), which is how a second unbind() call is
     * detected.
     */
    private UpdatePhoneActivity target;
    /**
     * References to the views that got click listeners. They are held only so unbind() can clear
     * those listeners, and each one is set in the constructor.
     */
    private View tvGetVerificateStep2View;
    private View tvGetVerificateView;
    private View tvPhoneBindView;
    private View tvVerificateSubmitView;
    private View mBindDeleteView;
    private View ivDeleteView;
    private View thirdLoginProtocolView;

    /**
     * Binds against the activity's whole window, so every id must exist somewhere under its decor
     * view.
     */
    @UiThread
    public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong type throws
     * IllegalStateException, and the quoted field or method text names what was being bound. The
     * source must already hold the inflated layout.
     */
    @UiThread
    public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
        this.target = target;
        target.tvSHowPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_show, "field 'tvSHowPhone'", TextView.class);
        target.etVerificate = Utils.findRequiredViewAsType(source, R.id.et_verificate, "field 'etVerificate'", EditText.class);
        target.llaUpdatePhoneRoot = Utils.findRequiredViewAsType(source, R.id.lla_update_bind_phone_root, "field 'llaUpdatePhoneRoot'", LinearLayout.class);
        // Looked up once as a plain View, so the same instance serves both the typed field and the
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_get_verificate, "field 'tvGetVerificate' and method 'onClick'");
        target.tvGetVerificate = Utils.castView(view, R.id.tv_get_verificate, "field 'tvGetVerificate'", TextView.class);
        this.tvGetVerificateView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click's
        // reset is posted back to the main thread. All seven listeners call the same onClick and
        // pass it the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_verificate_submit, "field 'tvVerificateSubmit' and method 'onClick'");
        target.tvVerificateSubmit = Utils.castView(view2, R.id.tv_verificate_submit, "field 'tvVerificateSubmit'", TextView.class);
        this.tvVerificateSubmitView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'edNewPhone'", EditText.class);
        target.edNewVercate = Utils.findRequiredViewAsType(source, R.id.et_verificate_step2, "field 'edNewVercate'", EditText.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_delete2, "field 'mBindDelete' and method 'onClick'");
        target.mBindDelete = Utils.castView(view3, R.id.iv_delete2, "field 'mBindDelete'", ImageView.class);
        this.mBindDeleteView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mOldClear is bound as a field only, and no listener is attached to it.
        target.mOldClear = Utils.findRequiredViewAsType(source, R.id.iv_delete3, "field 'mOldClear'", ImageView.class);
        View view4 = Utils.findRequiredView(source, R.id.tv_get_verificate_step2, "field 'tvtGetVerificateStep2' and method 'onClick'");
        target.tvtGetVerificateStep2 = Utils.castView(view4, R.id.tv_get_verificate_step2, "field 'tvtGetVerificateStep2'", TextView.class);
        this.tvGetVerificateStep2View = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mThirdLoginNotice = Utils.findRequiredViewAsType(source, R.id.third_login_notice_title_tv, "field 'mThirdLoginNotice'", TextView.class);
        target.llaBindNewPhone = Utils.findRequiredViewAsType(source, R.id.rel_update_bind_phone_step2, "field 'llaBindNewPhone'", LinearLayout.class);
        target.mThirdLoginRooot = Utils.findRequiredViewAsType(source, R.id.third_login_lla_root, "field 'mThirdLoginRooot'", LinearLayout.class);
        // The next three views are bound for clicks only. The activity has no field for them, so
        // this class's own reference is the only one unbind() can use.
        View view5 = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
        this.ivDeleteView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_phone_bind, "method 'onClick'");
        this.tvPhoneBindView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.third_login_protocol_tv, "method 'onClick'");
        this.thirdLoginProtocolView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears everything the constructor set, and a second call throws. Subclasses overriding it
     * must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        UpdatePhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvSHowPhone = null;
        target.etVerificate = null;
        target.llaUpdatePhoneRoot = null;
        target.tvGetVerificate = null;
        target.tvVerificateSubmit = null;
        target.edNewPhone = null;
        target.edNewVercate = null;
        target.mBindDelete = null;
        target.mOldClear = null;
        target.tvtGetVerificateStep2 = null;
        target.mThirdLoginNotice = null;
        target.llaBindNewPhone = null;
        target.mThirdLoginRooot = null;
        // Each listener is detached before its reference is dropped, so the views stop holding
        // listeners that capture the activity.
        this.tvGetVerificateView.setOnClickListener(null);
        this.tvGetVerificateView = null;
        this.tvVerificateSubmitView.setOnClickListener(null);
        this.tvVerificateSubmitView = null;
        this.mBindDeleteView.setOnClickListener(null);
        this.mBindDeleteView = null;
        this.tvGetVerificateStep2View.setOnClickListener(null);
        this.tvGetVerificateStep2View = null;
        this.ivDeleteView.setOnClickListener(null);
        this.ivDeleteView = null;
        this.tvPhoneBindView.setOnClickListener(null);
        this.tvPhoneBindView = null;
        this.thirdLoginProtocolView.setOnClickListener(null);
        this.thirdLoginProtocolView = null;
    }
}
