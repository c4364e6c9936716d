/*
 * Confirmation dialog that shows one identifier, chosen by type, as its title and content, with
 * cancel and confirm buttons. Dialog runs onCreate on the first show, which inflates the layout
 * and then re-applies the stored type, because setType can only fill views that already exist.
 * Each show then widens the window to the display width and centres it. The context passed in must
 * be an Activity, because show casts it to read the display.
 */
package com.cynetor.ticket.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.manager.login.UserSession;

public class IosStyleDialog extends Dialog {
    public IosStyleDialog(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    private Context context;
    private TextView titleView;
    private TextView contentView;
    private View.OnClickListener confirmListener;

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public int getType() {
        return type;
    }

    /**
     * The text views exist only after onCreate, which runs on the first show(). Called before
     * that, this only records type, and onCreate applies it once the views exist.
     * Values other than 1–3 leave the texts unchanged.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 1) {
            if (titleView != null) {
                titleView.setText("UserID");
            }
            if (contentView != null) {
                contentView.setText(UserSession.getUid());
            }

        } else if (type == 2) {
            if (titleView != null) {
                titleView.setText("UDID");
            }
            if (contentView != null) {
                contentView.setText(DeviceInfoHelper.udid);
            }

        } else if (type == 3) {
            if (titleView != null) {
                titleView.setText("JPUSHID");
            }
            if (contentView != null) {
                contentView.setText(DeviceInfoHelper.jpushRegistrationId);
            }

        }
    }

    /**
     * Defaults to 1, so a dialog shown without setType displays the user ID.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_ios);
        initViews();
        setType(type);
    }

    private void initViews() {
        TextView dialogCancelTv = findViewById(R.id.tv_like_ios_cancel);
        TextView dialogConfirmTv = findViewById(R.id.tv_like_ios_confirm);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        dialogCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm runs confirmListener first and then dismisses, so a listener must be set before
        // the user can tap confirm. Cancel only dismisses.
        dialogConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmListener.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Width and gravity are written after the dialog is shown, and again on every later call
        // to show.
        super.show();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }
}
