/*
 * Binds government QR code items into fixed 180dp square item views, drawing each code string into
 * a bitmap with QrCodeHelper. Every item gets 40% opacity when the adapter is built dimmed, and
 * its horizontal margins depend on its position in the list.
 */
package com.cynetor.ticket.ticket.order.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;
import com.cynetor.ticket.ticket.util.QrCodeHelper;

import java.util.List;

public class GovQrCodeAdapter extends BaseQuickAdapter<OrderDetailBean.GovQrCodeBean, BaseViewHolder> {

    private boolean dimmed;

    public GovQrCodeAdapter(@Nullable List<OrderDetailBean.GovQrCodeBean> data, boolean dimmed) {
        super(R.layout.item_gov_code_dialog, data);
        this.dimmed = dimmed;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.GovQrCodeBean item) {
        float alpha = dimmed ? 0.4f : 1.0f;
        int width = MScreenUtils.dp2px(180);
        Bitmap bitmap = QrCodeHelper.createQrCode(item.qrCode, width, width);
        // If no bitmap is produced, the image is cleared; the alpha and layout params are still
        // applied.
        ImageView ivImage = helper.getView(R.id.iv_gov_code_image);
        if (bitmap == null)
            ivImage.setImageDrawable(null);
        else
            ivImage.setImageBitmap(bitmap);
        ivImage.setAlpha(alpha);
        int commonMargin = MScreenUtils.dp2px(20);
        // Example: a 1080px screen at 3px per dp gives commonMargin 60 and an image of 540, so
        // imageMargin is (1080 - 120) / 2 - 270 = 210.
        int imageMargin = (MScreenUtils.getScreenWidth() - commonMargin * 2) / 2 - MScreenUtils.dp2px(180) / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MScreenUtils.dp2px(180), MScreenUtils.dp2px(180));
        // The first item gets imageMargin on its leading side and the last item gets it on its
        // trailing side. A single-item list matches only the first branch, so its trailing margin
        // stays at 20dp.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(imageMargin, 0, commonMargin, 0);
            helper.itemView.setLayoutParams(layoutParams);
        } else if (helper.getAdapterPosition() == this.getItemCount() - 1) {
            layoutParams.setMargins(commonMargin, 0, imageMargin, 0);
            helper.itemView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(commonMargin, 0, commonMargin, 0);
            helper.itemView.setLayoutParams(layoutParams);
        }

    }
}
