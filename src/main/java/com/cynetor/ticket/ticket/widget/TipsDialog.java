/*
 * Shows a tip message whose optional button label overrides the layout's text. showTips stores
 * both values in the arguments, and bindView reads them back when the view is built. Back press
 * and outside touch do not cancel it, so the button is the only way to close it. Clicking the
 * button calls the optional KnowClickListener and then dismisses the dialog.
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

/**
 * 通用提示框
 */

public class TipsDialog extends BaseDialogFragment {

    @BindView(R.id.dlg_content_tv)
    TextView mContent;
    @BindView(R.id.dlg_i_know_tv)
    TextView mIKnowBtn;

    /**
     * Optional; when it is null the button only dismisses.
     */
    private KnowClickListener knowListener;

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tips_dlg_layout;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @OnClick(R.id.dlg_i_know_tv)
    void iKnow() {
        if (knowListener != null) {
            // The listener runs before dismiss, while the dialog is still shown.
            knowListener.onKnowClick();
        }
        dismiss();
    }

    @Override
    public void bindView(View contentView) {
        ButterKnife.bind(this, contentView);
        // getCharSequence with a default returns "" both for a missing key and for a key stored as
        // null, as showTips(tips, fm) does.
        CharSequence tips = getArguments().getCharSequence("tips", "");
        CharSequence btnTxt = getArguments().getCharSequence("btnTxt", "");
        // An empty label keeps the button text from the layout.
        if(!TextUtils.isEmpty(btnTxt)) {
            mIKnowBtn.setText(btnTxt);
        }
        mContent.setText(tips);
    }

    public void showTips(CharSequence tips, CharSequence btnTxt, FragmentManager fm) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence("tips", tips);
        bundle.putCharSequence("btnTxt", btnTxt);
        setArguments(bundle);
        showAllowingStateLoss(fm);
    }

    public void showTips(CharSequence tips, FragmentManager fm) {
        // Null button text makes bindView keep the layout's button label.
        showTips(tips, null, fm);
    }

    public void setKnowListener(KnowClickListener listener) {
        knowListener = listener;
    }

    public interface KnowClickListener {
        void onKnowClick();
    }
}
