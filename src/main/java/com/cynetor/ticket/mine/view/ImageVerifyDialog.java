/*
 * Builds a themed dialog from a layout and routes its button clicks to listeners that the caller
 * sets afterwards. Each click handler reads its listener at click time, so the setters can be
 * called before or after show(). Tapping the image and tapping the refresh button share one
 * handler. Cancel falls back to closing the dialog when no cancel listener is set, while confirm
 * and refresh do nothing without one. The caller reads the trimmed input with getInputCode and
 * swaps the picture with setImageUrl.
 */
package com.cynetor.ticket.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;

/**
 * 图形验证码弹窗：显示验证码图片、输入框，以及确定、换一张、取消三个按钮（点击交给调用方处理）
 */
public class ImageVerifyDialog extends Dialog {

    private final EditText mCodeEt;
    private final ImageView mImageIv;
    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mRefreshListener;
    private View.OnClickListener mCancelListener;

    public ImageVerifyDialog(Context context) {
        this(context, true);
    }

    /**
     * @param cancelable 能否用返回键或点击外部关闭
     */
    public ImageVerifyDialog(Context context, boolean cancelable) {
        super(context, R.style.TicketDialogTheme);
        setContentView(R.layout.dialog_image_verify);
        setCancelable(cancelable);
        // With cancelable false, the cancel button still closes the dialog when no cancel listener
        // is set, because it calls cancel() directly.
        setCanceledOnTouchOutside(cancelable);

        mCodeEt = findViewById(R.id.dialog_image_verify_code_et);
        mImageIv = findViewById(R.id.dialog_image_verify_iv);
        findViewById(R.id.dialog_image_verify_confirm_tv).setOnClickListener(v -> {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(v);
            }
        });
        View.OnClickListener refresh = v -> {
            if (mRefreshListener != null) {
                mRefreshListener.onClick(v);
            }
        };
        mImageIv.setOnClickListener(refresh);
        findViewById(R.id.dialog_image_verify_refresh_tv).setOnClickListener(refresh);
        findViewById(R.id.dialog_image_verify_cancel_tv).setOnClickListener(v -> {
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            } else {
                cancel();
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void setRefreshListener(View.OnClickListener listener) {
        mRefreshListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public String getInputCode() {
        // Surrounding whitespace is removed; an untouched field gives an empty string.
        return mCodeEt.getText().toString().trim();
    }

    /**
     * 显示验证码图片；为空时清掉图片
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mImageIv.setImageDrawable(null);
            return;
        }
        ImageHelper.with(getContext()).view(mImageIv).load(url).showload();
    }

    public void clearInput() {
        mCodeEt.setText("");
    }
}
