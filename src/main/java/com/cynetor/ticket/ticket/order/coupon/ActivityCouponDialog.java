/*
 * Shows a dialog that lists activities and coupons from a parcelable ActivityCouponListBean and
 * hands the user's choice to a CouponSelectListener. Callers set the listener and order activity,
 * then call show, which stores the bean in the arguments. onCreate reads the bean back, and
 * bindView works out which row starts checked and gives the data and that row to a CouponAdapter.
 * Row 0 means using nothing, activity rows follow, then coupon rows. Confirming asks the adapter
 * for the selected view type and code and forwards them, while cancelling only dismisses.
 */
package com.cynetor.ticket.ticket.order.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.ticket.order.OrderConfirmActivity;
import com.cynetor.ticket.ticket.order.bean.ActivityCouponListBean;
import com.cynetor.ticket.ticket.widget.ListDividerDecoration;

import java.util.List;

public class ActivityCouponDialog extends BaseDialogFragment {
    @BindView(R.id.tv_add_coupon)
    TextView mTvAddCoupon;
    @BindView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    @BindView(R.id.scrollview_coupon)
    NestedScrollView mScrollviewCoupon;
    @BindView(R.id.dlg_order_c_coupon_rv)
    RecyclerView mRecyclerView;
    /**
     * Must be set through setOrderActivity before either add-coupon button is clicked, since
     * onClick calls it to build the statistics string.
     */
    OrderConfirmActivity orderActivity;
    private ActivityCouponListBean couponData;
    private CouponSelectListener listener;
    private CouponAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        // Reads the bean that show stored under the same key, and bindView dereferences couponData
        // without a check, so the dialog expects to be opened through show.
        couponData = getArguments().getParcelable("activityCouponList");
    }

    @Override
    public void bindView(View rootView) {
        ButterKnife.bind(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        int underColor = getResources().getColor(R.color.white);
        int dividerColor = getResources().getColor(R.color.color_e5e5e5);
        int dividerHeight = MScreenUtils.dp2px(15.0F);
        ListDividerDecoration divider = new ListDividerDecoration(dividerColor, underColor, 1, dividerHeight, 0);
        mRecyclerView.addItemDecoration(divider);
        List<ActivityCouponListBean.ActivityBean> activityList = couponData.activityList;
        List<ActivityCouponListBean.CouponBean> couponList = couponData.couponList;
        // adapter position 0 is the "not use" row, so list items are shifted by one
        int selectedItem = -1;
        if (activityList != null) {
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i).checked) {
                    selectedItem = i + 1;
                    break;
                }
            }
        }
        // Coupons are searched only when no activity is checked, so a checked activity wins over a
        // checked coupon. Coupon rows start after all activity rows: with 2 activities, none
        // checked, and the second coupon checked, selectedItem = 2 + 1 + 1 = 4.
        if (selectedItem < 0) {
            int offset = CollectionUtils.size(activityList);
            if (couponList != null) {
                for (int i = 0; i < couponList.size(); i++) {
                    if (couponList.get(i).checked) {
                        selectedItem = offset + i + 1;
                        break;
                    }
                }
            }
        }
        // When nothing in either list is checked, the no-use row 0 starts selected.
        if (selectedItem < 0) {
            selectedItem = 0;
        }
        updateEmptyView(activityList, couponList);
        adapter = new CouponAdapter(getContext(), couponData, selectedItem);
        mRecyclerView.setAdapter(adapter);
    }

    private void updateEmptyView(List<ActivityCouponListBean.ActivityBean> activityList, List<ActivityCouponListBean.CouponBean> couponList) {
        // The scroll view with the list shows when either list has entries, and otherwise only the
        // empty layout shows.
        if (CollectionUtils.isNotEmpty(couponList) || CollectionUtils.isNotEmpty(activityList)) {
            mScrollviewCoupon.setVisibility(View.VISIBLE);
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mScrollviewCoupon.setVisibility(View.GONE);
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the bean under the key onCreate reads, then shows the dialog only if it is not
     * already added, so repeated calls do not add it twice.
     */
    public void show(ActivityCouponListBean couponBean, FragmentManager fm) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("activityCouponList", couponBean);
        setArguments(bundle);
        if (!isAdded()) {
            showAllowingStateLoss(fm);
        }
    }

    public void setListener(ActivityCouponDialog.CouponSelectListener listener) {
        this.listener = listener;
    }

    public void setOrderActivity(OrderConfirmActivity orderActivity) {
        this.orderActivity = orderActivity;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.order_c_dlg_activity_coupon_layout;
    }

    @Override
    public int getTheme() {
        return R.style.CouponBottomDialog;
    }

    /**
     * Touches outside the dialog do not close it, but the back button does.
     */
    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return true;
    }

    @OnClick({R.id.tv_add_coupon, R.id.dlg_order_c_coupon_title_ok, R.id.dlg_order_c_coupon_title_cancel, R.id.tv_rv_add_coupon})
    void onClick(View view) {
        // Both add-coupon buttons open the add-coupon screen and return early, leaving the dialog
        // open.
        if (view.getId() == R.id.tv_add_coupon
                || view.getId() == R.id.tv_rv_add_coupon) {
            JumpHelper.startAddCouponActivity(getActivity(), orderActivity.buildDefaultStatistic().toString());
            return;
        }
        // Ok and cancel both dismiss, but only ok forwards the adapter's selection, and only when
        // a listener was set.
        dismiss();
        int selectType = adapter.getSelectedViewType();
        String selectCode = adapter.getSelectedCode();
        if (view.getId() == R.id.dlg_order_c_coupon_title_ok && listener != null) {
            listener.onSelectCoupon(selectType, selectCode);
        }
    }

    /**
     * Receives the chosen row type (1 no-use, 2 activity, 3 coupon) and its code: the activity id
     * as text, the coupon number, or an empty string for no-use.
     */
    public interface CouponSelectListener {

        void onSelectCoupon(int type, String number);

    }
}
