/*
 * Fills a detached order layout with the film, showtime, cinema and one chosen government ticket
 * code as a QR image, then has ViewCapture render it to a bitmap, which a pool thread writes as a
 * PNG to the external cache and optionally to the photo library. The constructor inflates the
 * layout and creates the ViewCapture once. Each captureGovCode call binds the views, fills them,
 * installs a fresh capture callback and starts the capture. SaveCallback receives the file path
 * only when every requested save step succeeds.
 */
package com.cynetor.ticket.ticket.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.thread.DefaultPoolExecutor;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.FileUtils;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ViewCapture;
import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;

import java.io.File;
import java.util.List;

public class CaptureGovCodeHelper {

    @BindView(R.id.order_capture_movie_poster_iv)
    ImageView mMoviePosterIv;
    @BindView(R.id.order_capture_movie_name_tv)
    TextView mMovieNameTv;
    @BindView(R.id.order_capture_watch_movie_time_tv)
    TextView mMovieTimeTv;
    @BindView(R.id.order_capture_cinema_name_tv)
    TextView mCinemaNameTv;
    @BindView(R.id.order_capture_ticket_code1_tv)
    TextView mTicketCode1Tv;
    @BindView(R.id.order_capture_ticket_code2_tv)
    TextView mTicketCode2Tv;
    @BindView(R.id.order_capture_qrcode_iv)
    ImageView mQrcodeIv;

    /**
     * Inflated with a null root, so it is not attached to parent; the explicit layout params give
     * it full width and content height for the capture.
     */
    private final View contentView;
    private Context context;
    private OrderDetailBean orderDetail;

    private ViewCapture viewCapture;

    public CaptureGovCodeHelper(ViewGroup parent, OrderDetailBean orderDetail) {
        context = parent.getContext();
        this.orderDetail = orderDetail;
        contentView = View.inflate(parent.getContext(), R.layout.order_capture_gov_code_info, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewCapture = new ViewCapture(parent, contentView);
    }

    /**
     * index selects the entry of govQrCodeList to show and must lie within the list when the list
     * is non-empty; with a null or empty list no code or QR is set and the layout's defaults stay.
     */
    public void captureGovCode(final int index, final SaveCallback callback, final boolean saveLocal) {
        // Binding must run before any field below is used, since the annotated views are null
        // until then.
        ButterKnife.bind(this, contentView);
        ImageHelper.with_ClipType(context, ImageProxyUrl.SizeType.RATIO_2_3)
                .view(mMoviePosterIv)
                .load(orderDetail.filmImage)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();
        mMovieNameTv.setText(orderDetail.filmName);
        // Joins start and end, e.g. "19:30" and "21:40" give "19:30~21:40"; a null part prints as
        // "null".
        mMovieTimeTv.setText(String.format("%s~%s", orderDetail.realTime, orderDetail.endTime));
        mCinemaNameTv.setText(orderDetail.cinemaName);
        List<OrderDetailBean.GovQrCodeBean> govQrCodeList = orderDetail.govQrCodeList;
        if (CollectionUtils.isNotEmpty(govQrCodeList)) {
            OrderDetailBean.GovQrCodeBean govQrCodeBean = govQrCodeList.get(index);
            if (govQrCodeBean != null) {
                mTicketCode2Tv.setText(govQrCodeBean.show);
                // Whether the QR view shows depends on the chosen entry's qrCode, which the bitmap
                // below encodes.
                if (!TextUtils.isEmpty(govQrCodeBean.qrCode)) {
                    mQrcodeIv.setVisibility(View.VISIBLE);
                    // A square bitmap, 180 dp on a side as converted by dp2px.
                    int codeWidth = MScreenUtils.dp2px(180.0F);
                    int codeHeight = codeWidth;
                    Bitmap qrCode = QrCodeHelper.createQrCode(govQrCodeBean.qrCode, codeWidth, codeHeight);
                    // createQrCode returns null on encoding failure, and then the ImageView stays
                    // visible with whatever image it already had.
                    if (qrCode != null) {
                        mQrcodeIv.setImageBitmap(qrCode);
                    }
                } else {
                    mQrcodeIv.setVisibility(View.GONE);
                }
            }
        }

        // Set before capture(false) so the bitmap produced by this call reaches this call's
        // callback and saveLocal value.
        viewCapture.setCaptureCallback(new ViewCapture.CaptureCallback() {
            @Override
            public void onCaptured(ViewCapture viewCapture, final Bitmap bitmap) {
                // E.g. orderId 1024 gives ticket_order_1024.png; CaptureTicketHelper builds the
                // same name, so both captures of one order use one path.
                final String imageName = "ticket_order_" + orderDetail.orderId + ".png";
                final File imageFile = new File(context.getExternalCacheDir(), imageName);
                // The PNG write and the gallery copy run on the pool thread, so onSaved is also
                // called there and not on the UI thread.
                DefaultPoolExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String imagePath = imageFile.getAbsolutePath();
                        if (FileUtils.saveBitmapFormatPNG(bitmap, 100, imagePath)) {
                            // With no callback the PNG is still written; only the report is
                            // skipped.
                            if (callback == null) {
                                return;
                            }

                            // With saveLocal set, onSaved fires only if the copy to the photo
                            // library succeeds; a failed PNG write reports nothing in either case.
                            if (saveLocal) {
                                boolean result = FileUtils.savePhotoToLocal(context, imagePath);
                                if (result) {
                                    callback.onSaved(imagePath);
                                }
                            } else {
                                callback.onSaved(imagePath);
                            }
                        }
                    }
                });
            }
        });
        viewCapture.capture(false);
    }

    public interface SaveCallback {
        void onSaved(String imagePath);
    }
}
