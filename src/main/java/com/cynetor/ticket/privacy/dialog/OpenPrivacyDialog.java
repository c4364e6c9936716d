/*
 * Shows a dialog that cannot be cancelled by back press or outside touch, with one text view for
 * caller-supplied content and cancel and OK buttons that both close it. The caller sets the text
 * and an optional listener before the view is bound, bindView copies the text into the layout, and
 * onClick notifies the listener only for OK before dismissing.
 */
package com.cynetor.ticket.privacy.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class OpenPrivacyDialog extends BaseDialogFragment {

    /**
     * Empty by default, so setText gets null only if setContent(null) was passed.
     */
    private String content = "";

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);

        // The text is read only here, so a later setContent call changes the field but not the
        // shown text.
        TextView confirmTv = view.findViewById(R.id.dlg_content_tv);
        confirmTv.setText(content);
    }

    @OnClick({ R.id.dlg_cancel_tv, R.id.dlg_ok_tv })
    void onClick(View view) {
        // Cancel skips the listener but still reaches dismiss, like OK.
        if (view.getId() == R.id.dlg_ok_tv) {
            if (configListener != null) {
                configListener.onConfigPrivacyClick();
            }
        }
        dismiss();
    }

    private ConfigPrivacyListener configListener;

    public interface ConfigPrivacyListener {
        void onConfigPrivacyClick();
    }

    public void setConfigPrivacyListener(ConfigPrivacyListener configListener) {
        this.configListener = configListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.open_privacy_dlg_layout;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

}
