/*
 * Builds and immediately shows a centred dialog with a title, a body text and one confirm button,
 * inflated from dialog_score_dec. Every constructor runs initView, so the dialog is already on
 * screen when the chained setters fill in its texts. setListener must be called before the user
 * taps confirm for onConfirm to reach the caller. A confirm tap notifies the listener first and
 * then dismisses the dialog.
 */
package com.cynetor.ticket.film.detail.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;

public class ScoreDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private boolean canceledOnTouchOutside;
    /**
     * Defaults to true, so the back key dismisses the dialog unless the three-argument constructor
     * passes false; canceledOnTouchOutside defaults to false.
     */
    private boolean cancelable = true;
    private Context context;
    private Dialog dialog;
    private TextView confirmTv;
    private TextView titleTv;
    private TextView contentTv;

    public interface ScoreDialogListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Null until setListener is called; only onConfirm is called from this class, onCancel never
     * is.
     */
    ScoreDialogListener listener;

    public ScoreDialog(Context context) {
        this.context = context;
        initView();
    }

    public ScoreDialog(Context context, boolean canceledOnTouchOutside) {
        this.context = context;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        initView();
    }

    public ScoreDialog(Context context, boolean canceledOnTouchOutside, boolean cancelable) {
        this.context = context;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        initView();
    }

    /**
     * Inflating with a null parent means the layout root's own layout params are ignored when the
     * view is placed in the dialog.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_score_dec, null);
        titleTv = view.findViewById(R.id.tv_title);
        contentTv = view.findViewById(R.id.tv_content);
        confirmTv = view.findViewById(R.id.tv_confirm);
        dialog = new Dialog(context, R.style.CenterDialogStyle);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);
        // show() runs here, inside the constructor, so the dialog appears before any title,
        // content or listener has been set.
        dialog.show();
        dialog.setOnDismissListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if(dialog != null) {
                if (listener != null) {
                    listener.onConfirm();
                }

                // The listener runs while the dialog is still showing, because dismiss comes after
                // it.
                dialog.dismiss();
            }
        }
    }

    /**
     * Changes only the live dialog; the cancelable field keeps its constructor value.
     */
    public void setCancelable(boolean cancelable) {
        if(dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public ScoreDialog setTitle(String title) {
        titleTv.setText(StringUtil.getString(title,R.string.whole_score));

        return this;
    }

    /**
     * Shortcut for setContent with Gravity.CENTER; returns this so calls can be chained.
     */
    public ScoreDialog setContentCentered(String content) {
        setContent(content, Gravity.CENTER);
        return this;
    }

    public ScoreDialog setContent(String content, int gravity) {
        contentTv.setText(StringUtil.getString(content));
        // Accepts any Gravity flag combination, for example Gravity.START |
        // Gravity.CENTER_VERTICAL for left-aligned text centred vertically.
        contentTv.setGravity(gravity);
        return this;
    }


    public ScoreDialog setConfirmText(String text) {

        confirmTv.setText(StringUtil.getString(text,R.string.str_confirm));
        return this;
    }

    public void setListener(ScoreDialogListener listener) {
        this.listener = listener;
    }
}
