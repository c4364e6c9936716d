/*
 * Binds a title bar's text view and share icon from a given root view and forwards share taps to
 * the listener as a share action with no payload. Callers can hide the share icon and change the
 * title, and scroll progress is ignored.
 */
package com.cynetor.ticket.film.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.BaseTitleView;

/**
 * 图片详情页标题栏View
 */
public class PhotoDetailTitleView extends BaseTitleView {

    private TextView titleText;

    private ImageView shareView;


    public PhotoDetailTitleView(View titleView, OnTitleActionListener listener) {
        titleText = titleView.findViewById(R.id.layout_photo_detail_title_tv);
        shareView = titleView.findViewById(R.id.layout_photo_detail_title_share_iv);
        // With a null listener no click handler is attached, so tapping the share icon does
        // nothing.
        if (null != listener){
            shareView.setOnClickListener(v -> onShareClicked(listener, v));
        }
    }


    private static void onShareClicked(OnTitleActionListener listener, View v) {
        listener.onEvent(ActionType.TYPE_SHARE, null);
    }


    @Override
    public void onScrollChanged(float percent) {

    }

    public void hideShareButton(){
        if (null != shareView){
            // INVISIBLE keeps the icon's layout space, so the title does not shift when sharing is
            // hidden.
            shareView.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String title){
        // Null or empty titles are skipped, leaving the previous text in place.
        if (TextUtils.isEmpty(title)) return;
        titleText.setText(title);
    }
}
