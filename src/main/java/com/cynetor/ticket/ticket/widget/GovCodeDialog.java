/*
 * Shows an order's gov QR codes in a dialog. showGovCode puts the order and a flag into the
 * arguments, and onCreate reads them back, so it must be called before the dialog is created.
 * bindView then fills the movie header, the status controls and a horizontally paged list of
 * codes. A scroll listener keeps currentIndex, the "n of total" label and the seat label in step
 * with the page that has snapped into view. Save and share both pass currentIndex to one
 * CaptureGovCodeHelper, built on first use over the anchor view. Save first asks for storage write
 * permission, and share posts a task to the main thread that opens a share dialog on the captured
 * image.
 */
package com.cynetor.ticket.ticket.widget;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.share.ShareContentDialog;
import com.cynetor.ticket.share.bean.ShareBean;
import com.cynetor.ticket.ticket.order.adapter.GovQrCodeAdapter;
import com.cynetor.ticket.ticket.order.bean.OrderDetailBean;
import com.cynetor.ticket.ticket.order.widget.RecyclerViewPagerView;
import com.cynetor.ticket.ticket.util.CaptureGovCodeHelper;

import dc.android.libs.PermissionRequester;
import dc.android.libs.permission.PermissionCallback;

import java.util.List;

/**
 * 政务码dialog
 */
public class GovCodeDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gov_code_close)
    ImageView ivClose;
    @BindView(R.id.iv_gov_code_movie_poster)
    ImageView ivMoviePoster;
    @BindView(R.id.tv_gov_code_movie_name)
    TextView tvMovieName;
    @BindView(R.id.tv_gov_code_movie_time)
    TextView tvMovieTime;
    @BindView(R.id.tv_gov_code_cinema_name)
    TextView tvCinemaName;
    @BindView(R.id.order_capture_hall_name_tv)
    TextView tvHallName;
    @BindView(R.id.tv_gov_code_number_ticket)
    TextView tvNumberTicket;
    @BindView(R.id.tv_gov_code_seat_address)
    TextView tvSeatAddress;
    @BindView(R.id.rv_gov_code_list)
    RecyclerViewPagerView rvList;
    @BindView(R.id.tv_gov_code_hint)
    TextView tvHint;
    @BindView(R.id.tv_gov_code_save_local)
    TextView tvSaveLocal;
    @BindView(R.id.tv_gov_code_share)
    TextView tvShare;
    @BindView(R.id.iv_gov_code_order_status)
    ImageView ivOrderStatus;
    @BindView(R.id.layout_gov_code_container)
    LinearLayout layoutContainer;
    @BindView(R.id.group_gov_code_save_controller)
    Group groupSaveController;

    /**
     * Handle returned by ButterKnife.bind in bindView; onDestroyView releases it, so bindView must
     * have run before the view is destroyed.
     */
    private Unbinder unbinder;
    private OrderDetailBean orderDetail;
    /**
     * Read from the "orderStatus" argument and passed only to GovQrCodeAdapter.
     */
    private boolean isOrderStatus;
    private GovQrCodeAdapter adapter;
    /**
     * Index of the ticket page currently shown. Binding the list resets it to 0, the scroll listener moves it,
     * and capture uses it so that save and share act on the visible code.
     */
    private int currentIndex = 0;
    /**
     * View set by showGovCode and handed to CaptureGovCodeHelper. It is cast to ViewGroup, so it
     * must be one whenever save or share is clicked.
     */
    private View anchorView;
    /**
     * Created by whichever of share or saveImage runs first, then reused by both.
     */
    private CaptureGovCodeHelper captureHelper;
    /**
     * Bound to the main looper so the share dialog is shown on the UI thread from the capture
     * callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by the share capture callback just before ShowShareDialogTask is posted, and read by
     * that task.
     */
    private String imagePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        // Keys "detailBean" and "orderStatus" must match the ones showGovCode writes.
        orderDetail = getArguments().getParcelable("detailBean");
        isOrderStatus = getArguments().getBoolean("orderStatus");
    }

    @Override
    public int getTheme() {
        return R.style.CouponListDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_gov_code;
    }

    @Override
    public void bindView(View contentView) {
        // Must come first, because all three bind methods below write to the injected view fields.
        unbinder = ButterKnife.bind(this,contentView);
        bindOrderInfo();
        bindOrderStatus();
        bindQrCodeList();
    }

    private void bindOrderInfo(){
        if(orderDetail == null){
            return;
        }

        tvMovieName.setText(orderDetail.filmName);
        //影片时间 ~ 影片结束时间'(影片语言)'
        String timeFormat = TextUtils.isEmpty(orderDetail.language) ? "%s~%s%s" : "%s~%s(%s)";
        tvMovieTime.setText(String.format(timeFormat,orderDetail.realTime,orderDetail.endTime,TextUtils.isEmpty(orderDetail.language) ? "" : orderDetail.language));
        tvCinemaName.setText(orderDetail.cinemaName);
        tvHint.setText(orderDetail.govQrCodeNotify);
        // Poster is clipped to a 2:3 ratio, shows img_default while loading and img_default_error
        // if loading fails.
        ImageHelper.with_ClipType(getActivity(), ImageProxyUrl.SizeType.RATIO_2_3)
                .view(ivMoviePoster)
                .load(orderDetail.filmImage)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();
    }

    private void bindQrCodeList(){
        final List<OrderDetailBean.GovQrCodeBean> dataList = orderDetail.govQrCodeList;
        // Reset before the empty check, so save and share start from page 0 even when there are no
        // codes.
        currentIndex = 0;
        // With no entries, as CollectionUtils.isNotEmpty judges it, the list and the number and
        // seat labels are left as the layout defines them.
        if(!CollectionUtils.isNotEmpty(dataList)){
            return;
        }
        // Arguments are the 1-based page and the total, for example 1 and 3 for a three-ticket
        // order, inserted into the gov_code_number format string.
        tvNumberTicket.setText(String.format(ResourceUtil.getString(R.string.gov_code_number),currentIndex + 1,dataList.size()));
        tvSeatAddress.setText(dataList.get(currentIndex).show);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rvList.setLayoutManager(manager);
        adapter = new GovQrCodeAdapter(dataList,isOrderStatus);
        rvList.setAdapter(adapter);
        // PagerSnapHelper makes each fling settle on exactly one item, so the list behaves like
        // pages and currentIndex always points at one whole code.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvList);
        // Starts the pager at the first page, matching currentIndex 0.
        rvList.setCurrentPosition(0);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when scrolling has stopped and the page actually changed, so drags
                // that snap back to the same page do not rewrite the labels. Example: swiping from
                // page 0 to page 1 of 3 sets currentIndex to 1, the label to 2 of 3, and the seat
                // text to item 1's show.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && currentIndex != rvList.getCurrentPosition()){
                    currentIndex = rvList.getCurrentPosition();
                    tvNumberTicket.setText(String.format(ResourceUtil.getString(R.string.gov_code_number),currentIndex + 1,dataList.size()));
                    tvSeatAddress.setText(dataList.get(currentIndex).show);
                }
            }
        });
    }

    private void bindOrderStatus(){
        int orderStatus  = orderDetail.orderStatus;
        // Each listed status sets both the save controller group and the status icon. 30 hides
        // both, and 40 shows only the group. 50/60, 70/80 and 90 hide the group and show the
        // matching icon. Any other value leaves both as the layout defines them.
        switch (orderStatus){
            case 30:
                groupSaveController.setVisibility(View.GONE);
                ivOrderStatus.setVisibility(View.GONE);
                break;
            case 40:
                groupSaveController.setVisibility(View.VISIBLE);
                ivOrderStatus.setVisibility(View.GONE);
                break;
            case 50:
            case 60:
                //已观影
                groupSaveController.setVisibility(View.GONE);
                ivOrderStatus.setVisibility(View.VISIBLE);
                ivOrderStatus.setImageResource(R.drawable.icon_order_d_showed);
                break;
            case 70:
            case 80:
                //退款中
                groupSaveController.setVisibility(View.GONE);
                ivOrderStatus.setVisibility(View.VISIBLE);
                ivOrderStatus.setImageResource(R.drawable.icon_order_d_order_refunding);
                break;
            case 90: //已退款
                groupSaveController.setVisibility(View.GONE);
                ivOrderStatus.setVisibility(View.VISIBLE);
                ivOrderStatus.setImageResource(R.drawable.icon_order_d_order_refunded);
                break;
            default:
                break;
        }
    }


    /**
     * Call this instead of show: it stores the anchor and packs the arguments that onCreate
     * expects. The dialog is shown only if it is not already added, so a repeated call does not
     * add it twice.
     */
    public void showGovCode(View anchor,OrderDetailBean detailBean, boolean isOrderStatus ,FragmentManager fm){
        anchorView = anchor;
        Bundle bundle = new Bundle();
        bundle.putParcelable("detailBean",detailBean);
        bundle.putBoolean("orderStatus",isOrderStatus);
        setArguments(bundle);
        if(!isAdded()){
            showAllowingStateLoss(fm);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners, so no view field may be used after
        // this point.
        unbinder.unbind();
    }


    @Override
    public boolean shouldCancelOnTouchOutside() {
        return true;
    }

    @OnClick({R.id.iv_gov_code_close,R.id.iv_gov_code_movie_poster,R.id.tv_gov_code_save_local,R.id.tv_gov_code_share})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_gov_code_close: //关闭dialog
                dismiss();
                break;
            // Poster clicks reach onClick but trigger nothing.
            case R.id.iv_gov_code_movie_poster: //点击海报
                break;
            case R.id.tv_gov_code_save_local: //保存到相册
                //保存到手机本地
                requestSavePermission();
                break;
            case R.id.tv_gov_code_share: //分享
                //生成图片，转到分享页面
                if(captureHelper == null){
                    // Built lazily with the anchor and the order. saveImage uses the same
                    // instance.
                    captureHelper = new CaptureGovCodeHelper((ViewGroup) anchorView,orderDetail);
                }
                // Passes false as the last argument, where saveImage passes true; the index
                // selects the code that is on screen.
                captureHelper.captureGovCode(currentIndex, new CaptureGovCodeHelper.SaveCallback() {
                    @Override
                    public void onSaved(String path) {
                        imagePath = path;
                        // Posted to the main-looper handler, so the share dialog is created from
                        // the UI thread whatever thread onSaved is called on.
                        handler.post(new ShowShareDialogTask());
                    }
                },false);
                break;
        }
    }

    /**
     * Opens ShareContentDialog with only the captured image path in its ShareBean. It is shown on
     * this dialog's child fragment manager, so it is tied to this dialog's lifecycle.
     */
    public class ShowShareDialogTask implements Runnable{

        @Override
        public void run() {
            ShareContentDialog shareContentDialog = new ShareContentDialog();
            shareContentDialog.setDisplayMode(1);
            shareContentDialog.setChannelMask(9);
            ShareBean shareBean = new ShareBean();
            shareBean.image = imagePath;
            shareContentDialog.setShareBean(shareBean);
            shareContentDialog.show(getChildFragmentManager());
        }
    }

    private void requestSavePermission(){
        PermissionRequester.with(this)
                .permissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .callback(new PermissionCallback() {
                    @Override
                    protected void onResult(boolean all, boolean granted, boolean never) {
                        // Saving runs only when all requested permissions are granted; any denial
                        // shows a toast made of the failure prefix and the permission_cant_grant
                        // text.
                        if (all){
                            saveImage();
                        }else{
                            MToastUtils.showShortToast("保存失败, " + GovCodeDialog.this.getResources().getString(R.string.permission_cant_grant));
                        }
                    }
                }).request();
    }

    private void saveImage(){
        if(captureHelper == null){
            captureHelper = new CaptureGovCodeHelper((ViewGroup) anchorView,orderDetail);
        }
        // Capture of the visible code with true as the last argument; the success toast appears
        // only once onSaved is called back.
        captureHelper.captureGovCode(currentIndex, new CaptureGovCodeHelper.SaveCallback() {
            @Override
            public void onSaved(String path) {
                MToastUtils.showShortToast("保存成功");
            }
        },true);
    }

}
