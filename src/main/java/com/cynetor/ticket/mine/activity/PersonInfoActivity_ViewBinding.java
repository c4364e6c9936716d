/*
 * Wires the person-info screen's views and clicks for ButterKnife. The constructor looks up five
 * display views by id and stores them in the activity's fields. It then finds five row containers
 * and sends each of their clicks to the activity's single onClick, which tells them apart by view
 * id. The row views are kept here only so unbind can detach their listeners. Construction needs
 * the layout already set on the activity, and unbind may run only once; after it the activity's
 * view fields are null.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private PersonInfoActivity target;

    private View headRelView;

    private View nickRelView;

    private View sexRelView;

    private View phoneRelView;

    private View birthRelView;

    @UiThread
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's inflated content before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing or the view has another type, so a layout change fails here instead of later
        // on a null field.
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.act_person_name_tv, "field 'mNameTv'", TextView.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.act_person_user_head_iv, "field 'mHeadIv'", ImageView.class);
        target.mSexTv = Utils.findRequiredViewAsType(source, R.id.act_person_sex_tv, "field 'mSexTv'", TextView.class);
        target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.act_person_phone_tv, "field 'mPhoneTv'", TextView.class);
        target.mBirthTv = Utils.findRequiredViewAsType(source, R.id.act_person_birth_tv, "field 'mBirthTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.act_person_head_rel, "method 'onClick'");
        headRelView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one is released
        // on the next main-loop post, so a quick double tap on a row reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_person_nick_rel, "method 'onClick'");
        nickRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_person_sex_rel, "method 'onClick'");
        sexRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_person_phone_rel, "method 'onClick'");
        phoneRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_person_birth_rel, "method 'onClick'");
        birthRelView = view;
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
        PersonInfoActivity target = this.target;
        // A second unbind fails loudly here rather than dereferencing the row views that the first
        // call already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTv = null;
        target.mHeadIv = null;
        target.mSexTv = null;
        target.mPhoneTv = null;
        target.mBirthTv = null;

        // Removing each listener drops the anonymous listener's reference to the activity, so the
        // views cannot keep the activity reachable after unbind.
        headRelView.setOnClickListener(null);
        headRelView = null;
        nickRelView.setOnClickListener(null);
        nickRelView = null;
        sexRelView.setOnClickListener(null);
        sexRelView = null;
        phoneRelView.setOnClickListener(null);
        phoneRelView = null;
        birthRelView.setOnClickListener(null);
        birthRelView = null;
    }
}
