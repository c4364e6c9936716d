/*
 * Connects SettingActivity's fields and handlers to its layout for ButterKnife. The constructor
 * finds ten views by id and assigns each to an activity field. It attaches listeners to five of
 * those views and to the clean-cache row: clicks go to onClick, and the switch's checked changes
 * go to onViewCheckedChanged. Those six views are also held here so unbind can detach their
 * listeners. unbind may run only once; it nulls the activity's fields and removes the listeners.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Null only after unbind, which uses that state as its already-cleared check.
     */
    private SettingActivity target;

    private View headRelView;

    private View switchMsgSysView;

    private View pushSettingView;

    private View deleteAccountView;

    private View logoutView;

    private View cleanCacheView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches the whole decor view, so the activity's content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description when the id is absent, so a layout
        // missing any bound id fails at bind time rather than on first use.
        view = Utils.findRequiredView(source, R.id.act_setting_head_rel, "field 'mHeadRel' and method 'onClick'");
        target.mHeadRel = view;
        headRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.act_setting_user_head_iv, "field 'mHeadIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.act_setting_name_tv, "field 'mNameTv'", TextView.class);
        target.layoutMsgNofifySys = Utils.findRequiredViewAsType(source, R.id.layout_msg_notify_sys, "field 'layoutMsgNofifySys'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.switch_msg_sys, "field 'swichMsgSys' and method 'onViewCheckedChanged'");
        // castView checks that the found view is a Switch and throws naming the field if not; the
        // uncast view is kept separately for detaching the listener later.
        target.swichMsgSys = Utils.castView(view, R.id.switch_msg_sys, "field 'swichMsgSys'", Switch.class);
        switchMsgSysView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view,
                    boolean isChecked) {
                target.onViewCheckedChanged(view, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_setting_push_setting, "field 'layoutPushSetting' and method 'onClick'");
        target.layoutPushSetting = Utils.castView(view, R.id.act_setting_push_setting, "field 'layoutPushSetting'", RelativeLayout.class);
        pushSettingView = view;
        // The debounced listener drops a click that arrives before the previous one is released on
        // the next main-loop post, so a quick double tap opens at most one screen or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mPushStateTv = Utils.findRequiredViewAsType(source, R.id.act_setting_push_state, "field 'mPushStateTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_setting_delete_account, "field 'layoutDeleteAccount' and method 'onClick'");
        target.layoutDeleteAccount = Utils.castView(view, R.id.act_setting_delete_account, "field 'layoutDeleteAccount'", RelativeLayout.class);
        deleteAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_setting_logout_tv, "field 'mLogoutTv' and method 'onClick'");
        target.mLogoutTv = Utils.castView(view, R.id.act_setting_logout_tv, "field 'mLogoutTv'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mCache = Utils.findRequiredViewAsType(source, R.id.act_setting_cache_tv, "field 'mCache'", TextView.class);
        // The clean-cache row has no activity field, only a click binding, so it is held here
        // solely for unbind.
        view = Utils.findRequiredView(source, R.id.act_setting_clean_rel, "method 'onClick'");
        cleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Guards against a second call, which would otherwise fail on the views already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeadRel = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.layoutMsgNofifySys = null;
        target.swichMsgSys = null;
        target.layoutPushSetting = null;
        target.mPushStateTv = null;
        target.layoutDeleteAccount = null;
        target.mLogoutTv = null;
        target.mCache = null;

        // Detaching each listener drops the anonymous listener's reference to the activity, so the
        // bound views cannot keep the activity reachable after unbind.
        headRelView.setOnClickListener(null);
        headRelView = null;
        ((CompoundButton) switchMsgSysView).setOnCheckedChangeListener(null);
        switchMsgSysView = null;
        pushSettingView.setOnClickListener(null);
        pushSettingView = null;
        deleteAccountView.setOnClickListener(null);
        deleteAccountView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
    }
}
