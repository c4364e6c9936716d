/*
 * Empty-state callback for LoadSir that inflates base_layout_empty and, in onViewCreate, fills it
 * with the chosen icon, title and title colour. The no-argument constructor uses the default icon
 * and message, and the two-argument one leaves the colour at 0, which gives a grey title.
 */
package com.cynetor.ticket.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.application.MBaseApplication;
import com.dravenix.base.callback.EmptyCallback;
import com.cynetor.ticket.R;

public class ModifyTxtColorEmptyCallback extends EmptyCallback {
    private
    @DrawableRes
    int mIconResId;
    private CharSequence mTitle;
    private int resColor;

    public ModifyTxtColorEmptyCallback() {
        this(R.drawable.base_empty, MBaseApplication.get().getString(R.string.base_empty_msg));
    }

    /**
     * This constructor sets no icon, title or colour, so they stay at 0, null and 0.
     */
    public ModifyTxtColorEmptyCallback(Callback callback) {
        super(callback);
    }

    /**
     * color goes straight to setTextColor, so it is an ARGB value, not a colour resource id.
     */
    public ModifyTxtColorEmptyCallback(@DrawableRes int iconResId, CharSequence title, int color) {
        mIconResId = iconResId;
        mTitle = title;
        resColor = color;
    }

    public ModifyTxtColorEmptyCallback(@DrawableRes int iconResId, CharSequence title) {
        mIconResId = iconResId;
        mTitle = title;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        if (view != null) {
            ImageView iconIv = view.findViewById(R.id.base_layout_empty_icon_iv);
            TextView titleTv = view.findViewById(R.id.base_layout_empty_title_tv);
            // 0 means no colour was given, so a fully transparent title cannot be requested and
            // falls back to grey.
            if(resColor!=0){
                titleTv.setTextColor(resColor);
            }else{
                // opaque grey default
                titleTv.setTextColor(0xFF999999);
            }
            if (iconIv != null) {
                iconIv.setImageResource(mIconResId);
            }
            if (titleTv != null) {
                titleTv.setText(mTitle);
            }
        }
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }
}
