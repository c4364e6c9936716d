/*
 * Confirmation dialog that neither a back press nor an outside touch can cancel. ButterKnife binds
 * its confirm view in bindView, and tapping it notifies the optional ConfirmListener and then
 * dismisses.
 */
package com.cynetor.ticket.mine.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class DeleteAccountDialog extends BaseDialogFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_delete_account_layout;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    /**
     * Set through setConfirmListener; when it is null, confirming just closes the dialog.
     */
    private ConfirmListener confirmListener;

    @OnClick({R.id.dlg_confirm_tv})
    void onClick(View v){
        // dismiss runs after the switch, so any bound click closes the dialog whether or not a
        // listener is set.
        switch (v.getId()){
            case R.id.dlg_confirm_tv:
                if(confirmListener!=null){
                    confirmListener.onConfirm();
                }
                break;
        }
        dismiss();
    }

    @Override
    public void bindView(View parent) {
        ButterKnife.bind(this,parent);
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
