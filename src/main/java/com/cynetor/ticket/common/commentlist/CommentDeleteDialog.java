/*
 * Shows a bottom-anchored, screen-wide confirmation dialog with one message line and two buttons.
 * The constructor inflates and wires the views at once, but builds the Dialog only when the
 * activity is not finishing, so show and dismiss quietly do nothing in that case. Confirm calls
 * the registered DeleteConfirmListener and then closes the dialog; cancel or a touch outside only
 * closes it.
 */
package com.cynetor.ticket.common.commentlist;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;

public class CommentDeleteDialog implements View.OnClickListener {

    private Activity activity;

    private Dialog dialog;

    private View contentView;

    private TextView contentTv;

    private TextView confirmTv;

    private TextView cannelTv;

    private DeleteConfirmListener listener;

    public CommentDeleteDialog(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        contentView = layoutInflater.inflate(R.layout.dialog_logout_layout, null);
        this.activity = activity;
        bindViews(contentView);
    }

    private void bindViews(View view) {
        contentTv = view.findViewById(R.id.tv_bottom_dialog_content);
        contentTv.setText(ResourceUtil.getString(R.string.confirm_delete_this_comment));
        confirmTv = view.findViewById(R.id.dialog_logout_ok_tv);
        confirmTv.setText("删除");
        cannelTv = view.findViewById(R.id.dialog_logout_cancel_tv);
        cannelTv.setText("取消");

        // Labels and click handlers are set before the finishing check, so the text setters below
        // still work on the views even when no Dialog is built.
        confirmTv.setOnClickListener(this);
        cannelTv.setOnClickListener(this);


        // Returning here leaves dialog null, which show and dismiss check for.
        if (activity.isFinishing()) {
            return;
        }

        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.BottomAnimation);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        WindowManager manager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // Multiplying by 1.0 keeps the full display width: a 1080 px wide display gives a 1080 px
        // wide dialog.
        double width = display.getWidth() * 1.0;

        layoutParams.width = (int) width;
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }


    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * All three text setters write the same text view, so whichever runs last decides the message.
     */
    public void setTitleText(String title) {
        contentTv.setText(title);
    }

    public void setMessageText(String message) {
        contentTv.setText(message);
    }

    public void setTipText(String tips) {
        contentTv.setText(tips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_logout_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_logout_ok_tv:
                if (listener != null) {
                    // The listener runs before dismiss; with no listener set, confirm just closes
                    // the dialog.
                    listener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener, so only the latest one runs on confirm.
     */
    public void setOnDeleteListener(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }
}
