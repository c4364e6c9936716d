/*
 * Shows a bottom popup window with a text box for writing a comment or reply. show dims the host
 * activity window and opens the soft keyboard after a delay. Typing toggles the send button's
 * enabled state and look and updates a length counter. Pressing send passes trimmed non-empty text
 * to the listener and dismisses, which clears the text, and onDismiss restores the window alpha.
 */
package com.cynetor.ticket.information.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;

public class CommentPopup implements TextWatcher, View.OnClickListener, PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;
    private View contentView;

    private EditText editText;
    private TextView countText;
    private TextView sendButton;

    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;

    private int maxLength = 0;

    /**
     * Package-private and set through setSendListener; while null, send only dismisses.
     */
    Listener sendListener;

    private Activity activity;

    public CommentPopup(Activity activity) {
        this.activity = activity;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.window_comment, null);
        editText = contentView.findViewById(R.id.et_comment_window_content);
        countText = contentView.findViewById(R.id.tv_comment_window_text_number);
        sendButton = contentView.findViewById(R.id.tv_comment_window_send);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets touches outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable so the text field inside the popup can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        popupWindow.setOnDismissListener(this);

        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(this);

        sendButton.setText("发送");

    }

    /**
     * Any type other than TYPE_COMMENT, not only TYPE_REPLY, gets the reply format.
     */
    public void setHint(String hint, int type) {
        if (type == TYPE_COMMENT) {
            if (editText != null) {
                editText.setHint(hint);
            }
        } else {
            if (editText != null) {
                editText.setHint(String.format("回复%s", hint));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Uses the raw length, so spaces alone enable send even though onClick trims them and then
        // sends nothing.
        if (sequence.length() > 0) {
            sendButton.setEnabled(true);
            sendButton.setBackground(ResourceUtil.getDrawable(R.drawable.bg_ffe411_conner));
            sendButton.setTextColor(ResourceUtil.getColor(R.color.color_404040));
            countText.setText(sequence.length() + "/" + maxLength);
        } else {
            sendButton.setEnabled(false);
            sendButton.setBackground(ResourceUtil.getDrawable(R.drawable.comment_shape_send_btn));
            sendButton.setTextColor(ResourceUtil.getColor(R.color.white));
            countText.setText("0/" + maxLength);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_comment_window_send) {
            // The popup is dismissed after send whether or not text was passed on, since dismiss
            // sits outside the empty check.
            if (editText != null) {
                String trim = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    if (sendListener != null) {
                        sendListener.onSend(trim);
                    }
                }
                dismiss();
            }
        }
    }


    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            // Dims the whole activity window to 0.3 opacity; onDismiss sets it back to 1.0.
            setWindowAlpha(0.3f);
            if (editText != null) {
                editText.requestFocus();
                // showSoftInput runs 400 ms later on the field's handler, after the popup window
                // has been shown and focus requested.
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager ims = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        ims.showSoftInput(editText, 0);
                    }
                }, 400);

            }
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            if (editText != null) {
                // Clearing the text fires onTextChanged, which resets the send button to disabled
                // and the counter to zero.
                editText.setText("");
            }
        }
    }

    /**
     * Changes the opacity of the whole activity window through its layout params, not a separate
     * dim layer.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Runs on every dismissal, including outside touches, so the alpha is restored however the
     * popup closes.
     */
    @Override
    public void onDismiss() {
        setWindowAlpha(1.0f);
    }

    public void setSendListener(Listener sendListener) {
        this.sendListener = sendListener;
    }

    public interface Listener {
        void onSend(String content);
    }
}
