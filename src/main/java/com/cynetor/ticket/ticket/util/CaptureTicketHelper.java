/*
 * Renders an order's ticket card off-screen. It fills a detached layout with the poster, film,
 * showtime, cinema, hall and language, up to two electronic ticket codes, the order QR code and a
 * seat count. ViewCapture then turns the layout into a bitmap, which a pool thread saves as a PNG
 * in the external cache and, if asked, in the photo library. The constructor inflates the layout
 * and creates the ViewCapture; captureTicket binds the views, fills them, installs its callback
 * and starts the capture. SaveCallback gets the path only after each requested save step succeeds.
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
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.FileUtils;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ViewCapture;
import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;

import java.io.File;
import java.util.List;

public class CaptureTicketHelper {

    @BindView(R.id.order_capture_movie_poster_iv)
    ImageView mMoviePosterIv;
    @BindView(R.id.order_capture_movie_name_tv)
    TextView mMovieNameTv;
    @BindView(R.id.order_capture_watch_movie_time_tv)
    TextView mMovieTimeTv;
    @BindView(R.id.order_capture_cinema_name_tv)
    TextView mCinemaNameTv;
    @BindView(R.id.order_capture_hall_name_tv)
    TextView mHallNameTv;
    @BindView(R.id.order_capture_ticket_code1_tv)
    TextView mTicketCode1Tv;
    @BindView(R.id.order_capture_ticket_code2_tv)
    TextView mTicketCode2Tv;
    @BindView(R.id.order_capture_qrcode_iv)
    ImageView mQrcodeIv;
    @BindView(R.id.order_capture_ticket_number_tv)
    TextView mTicketNumberTv;

    /**
     * Inflated without a root so it stays out of the parent's hierarchy; the params give it full
     * width and content height.
     */
    private final View contentView;

    private Context context;
    private ViewCapture viewCapture;
    private OrderDetailBean orderDetail;

    public CaptureTicketHelper(ViewGroup parent, OrderDetailBean orderDetail) {
        context = parent.getContext();
        this.orderDetail = orderDetail;
        contentView = View.inflate(parent.getContext(), R.layout.order_capture_ticket_info, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewCapture = new ViewCapture(parent, contentView);
    }

    /**
     * Both arguments are held by the callback below; a null callback still lets the PNG be
     * written.
     */
    public void captureTicket(final SaveCallback callback, final boolean saveLocal) {
        // Must precede every field access below, since the fields are null until bound.
        ButterKnife.bind(this, contentView);
        ImageHelper.with_ClipType(context, ImageProxyUrl.SizeType.RATIO_2_3)
                .view(mMoviePosterIv)
                .load(orderDetail.filmImage)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();
        mMovieNameTv.setText(orderDetail.filmName);
        mMovieTimeTv.setText(String.format("%s~%s", orderDetail.realTime, orderDetail.endTime));
        mCinemaNameTv.setText(orderDetail.cinemaName);
        // Hall and language joined by a space, e.g. "Hall 3" and "English" give "Hall 3 English".
        mHallNameTv.setText(String.format("%s %s", orderDetail.hallName, orderDetail.language));
        List<OrderDetailBean.NeoElectronicCodeBean> neoElectronicCode = orderDetail.neoElectronicCode;
        // The ticket code rows and the QR code are only touched when this list has entries;
        // otherwise all three keep the layout's own visibility and content.
        if (neoElectronicCode != null && neoElectronicCode.size() > 0) {
            for (int i = 0; i < neoElectronicCode.size(); i++) {
                OrderDetailBean.NeoElectronicCodeBean codeBean = neoElectronicCode.get(i);
                // Only indexes 0 and 1 have rows, so a third or later entry is skipped. Each row
                // reads name: value, e.g. name "Code" and value "8841" give "Code: 8841".
                if (i == 0) {
                    mTicketCode1Tv.setVisibility(View.VISIBLE);
                    mTicketCode1Tv.setText(String.format("%s: %s", codeBean.name, codeBean.value));
                } else if (i == 1) {
                    mTicketCode2Tv.setVisibility(View.VISIBLE);
                    mTicketCode2Tv.setText(String.format("%s: %s", codeBean.name, codeBean.value));
                }
            }
            // The QR encodes the order-level qrCode, not a field of the code entries.
            if (!TextUtils.isEmpty(orderDetail.qrCode)) {
                mQrcodeIv.setVisibility(View.VISIBLE);
                int codeWidth = MScreenUtils.dp2px(180.0F);
                int codeHeight = codeWidth;
                Bitmap qrCode = QrCodeHelper.createQrCode(orderDetail.qrCode, codeWidth, codeHeight);
                // A null result leaves the view visible but without a new image.
                if (qrCode != null) {
                    mQrcodeIv.setImageBitmap(qrCode);
                }
            } else {
                mQrcodeIv.setVisibility(View.GONE);
            }
        }
        List<String> seats = orderDetail.seats;
        // A null seat list counts as zero tickets; otherwise the count is the number of seat
        // entries, e.g. three seats put 3 into the capture_ticket_number format.
        int size = 0;
        if (seats != null) {
            size = seats.size();
        }
        mTicketNumberTv.setText(String.format(context.getString(R.string.capture_ticket_number), size));
        // Installed before capture(false) so this call's callback and saveLocal handle the
        // resulting bitmap.
        viewCapture.setCaptureCallback(new ViewCapture.CaptureCallback() {
            @Override
            public void onCaptured(ViewCapture viewCapture, final Bitmap bitmap) {
                // Uses the same name scheme as CaptureGovCodeHelper, e.g. orderId 1024 gives
                // ticket_order_1024.png, so both helpers share one cache path per order.
                final String imageName = "ticket_order_" + orderDetail.orderId + ".png";
                final File imageFile = new File(context.getExternalCacheDir(), imageName);
                // File work runs on the pool thread, and onSaved is called from that thread.
                DefaultPoolExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String imagePath = imageFile.getAbsolutePath();
                        if (FileUtils.saveBitmapFormatPNG(bitmap, 100, imagePath)) {
                            if (callback == null) {
                                return;
                            }
                            // With saveLocal set, the callback fires only if the photo-library
                            // copy returns true; a failed PNG write skips both branches.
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
