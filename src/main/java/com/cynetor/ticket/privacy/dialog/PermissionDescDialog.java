/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, with a title, a
 * description and a single confirm button. setTexts stores both strings before the view is bound,
 * and bindView copies them into the layout. A confirm tap notifies the optional listener and then
 * dismisses.
 */
package com.cynetor.ticket.privacy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

/**
 * <p>
 * 功能描述: 权限说明对话框
 */
public class PermissionDescDialog extends BaseDialogFragment {

    /**
     * Both default to empty, so an unset dialog shows blank text instead of passing null to
     * setText.
     */
    private String title = "";
    private String description = "";

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);

        TextView titleTv = view.findViewById(R.id.dlg_title_tv);
        titleTv.setText(title);

        TextView descTv = view.findViewById(R.id.dlg_desc_tv);
        descTv.setText(description);
    }

    @OnClick({R.id.dlg_confirm_tv})
    void onClick(View view) {
        // Confirm is the only ID wired to this handler, and dismiss runs whether or not a listener
        // is set.
        if (view.getId() == R.id.dlg_confirm_tv) {
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
            }
        }
        dismiss();
    }

    private ConfirmClickListener confirmListener;

    public interface ConfirmClickListener {
        void onConfirmClick();
    }

    public void setConfirmListener(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Takes effect only if called before bindView, because later calls leave the shown text
     * unchanged.
     */
    public void setTexts(String title, String description) {
        this.title = title;
        this.description = description;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.permission_desc_dlg_layout;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

}
