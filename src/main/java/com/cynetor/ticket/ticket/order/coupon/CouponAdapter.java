/*
 * Turns an ActivityCouponListBean into a single-choice list: row 0 is a no-use row, then one row
 * per activity, then one per coupon. getItemViewType and getItemAt use the same index math,
 * subtracting one for row 0 and then the number of activities. A click on any holder stores its
 * position as selectedPosition and redraws every row, so only that row shows a checked box. The
 * dialog reads the result through getSelectedViewType and getSelectedCode.
 */
package com.cynetor.ticket.ticket.order.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.order.bean.ActivityCouponListBean;
import com.tendcloud.tenddata.TCAgent;

class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CheckHolder> {
    private final Context context;
    private final ActivityCouponListBean data;
    private final LayoutInflater inflater;
    /**
     * Adapter position of the checked row, where 0 is the no-use row and later rows follow the
     * order of getItemAt.
     */
    private int selectedPosition;

    CouponAdapter(Context context, ActivityCouponListBean data, int selectedPosition) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public CheckHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckHolder holder;
        View view;
        // View types 1, 2 and 3 match getItemViewType: no-use, activity and coupon. Any other type
        // gets a blank View, and CheckHolder gives that view its own CheckBox so binding still
        // works.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.order_c_coupon_activity_not_use_layout, parent, false);
                holder = new CheckHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.order_c_coupon_activity_use_activity_layout, parent, false);
                holder = new ActivityHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.order_c_coupon_activity_use_coupon_layout, parent, false);
                holder = new CouponHolder(view);
                break;
            default:
                holder = new CheckHolder(new View(parent.getContext()));
        }
        return holder;
    }

    /**
     * Redraws the whole list because both the previously checked row and the new one must change.
     */
    private void updateSelection(int newPosition) {
        selectedPosition = newPosition;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull CheckHolder holder, int position) {
        // Set for every row, before the early return for row 0, so a recycled holder never keeps a
        // stale check mark.
        holder.checkBox.setChecked(position == selectedPosition);
        if (position == 0) {
            return;
        }
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 2:
                // getItemAt's return type is taken from this variable, and the view-type switch
                // keeps it matching the list the item came from.
                ActivityCouponListBean.ActivityBean activity = getItemAt(position);
                if (activity == null) {
                    return;
                }
                ActivityHolder activityHolder = ((ActivityHolder) holder);
                activityHolder.mSaveAmount.setText(context.getString(R.string.order_c_save_amount, activity.realValue));
                activityHolder.mDesc.setText(activity.activityDesc);
                activityHolder.mActName.setText(activity.activityName);
                break;
            case 3:
                ActivityCouponListBean.CouponBean coupon = getItemAt(position);
                if (coupon == null) {
                    return;
                }
                CouponHolder couponHolder = ((CouponHolder) holder);
                couponHolder.mCouponName.setText(coupon.couponName);
                couponHolder.mDesc.setText(coupon.couponDesc);
                couponHolder.mUseTime.setText(coupon.inDate);
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T getItemAt(int position) {
        int p = position - 1;
        if (!CollectionUtils.isEmpty(data.activityList) && p < data.activityList.size()) {
            return (T) data.activityList.get(p);
        }
        p -= CollectionUtils.size(data.activityList);
        if (!CollectionUtils.isEmpty(data.couponList) && p < data.couponList.size()) {
            return (T) data.couponList.get(p);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Adds one for the no-use row, so empty lists still give a single row. Null data gives no
        // rows at all.
        return data == null ? 0 : CollectionUtils.size(data.activityList) + CollectionUtils.size(data.couponList) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        int p = position - 1;
        if (!CollectionUtils.isEmpty(data.activityList) && p < data.activityList.size()) {
            return 2;
        }
        p -= CollectionUtils.size(data.activityList);
        if (!CollectionUtils.isEmpty(data.couponList) && p < data.couponList.size()) {
            return 3;
        }
        return super.getItemViewType(p);
    }

    /**
     * The type of the checked row, as the dialog passes it to its listener: 1, 2 or 3.
     */
    int getSelectedViewType() {
        return getItemViewType(selectedPosition);
    }

    /**
     * Gives an empty string for the no-use row or for a position with no item. An activity yields
     * its id as text, and a coupon yields its couponNumber.
     */
    String getSelectedCode() {
        String selectCode;
        if (selectedPosition == 0) {
            selectCode = "";
        } else if (getItemViewType(selectedPosition) == 2) {
            ActivityCouponListBean.ActivityBean activity = getItemAt(selectedPosition);
            if (activity == null) {
                return "";
            }
            selectCode = String.valueOf(activity.activityId);
        } else {
            ActivityCouponListBean.CouponBean coupon = getItemAt(selectedPosition);
            if (coupon == null) {
                return "";
            }
            selectCode = coupon.couponNumber;
        }
        return selectCode;
    }

    class CheckHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CheckBox checkBox;

        CheckHolder(View convertView) {
            super(convertView);
            itemView.setOnClickListener(this);
            // Layouts without the check box, such as the blank fallback view, get an unattached
            // CheckBox so onBindViewHolder can still call setChecked.
            checkBox = convertView.findViewById(R.id.order_c_coupon_check_box);
            if (checkBox == null) {
                checkBox = new CheckBox(convertView.getContext());
            }
            // The row and its box share one handler, so tapping either one selects the row.
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            TCAgent.onEvent(context, "确认订单_选择具体的活动或优惠券_Android");
            // Logs a TCAgent event, then stores this row's current adapter position as the
            // selection and refreshes the list.
            updateSelection(getAdapterPosition());
        }
    }

    /**
     * Holder for an activity row, showing the saved amount, the description and the activity name.
     */
    class ActivityHolder extends CheckHolder {

        @BindView(R.id.dlg_order_c_use_activity_desc_tv)
        TextView mDesc;
        @BindView(R.id.dlg_order_c_use_activity_save_amount_tv)
        TextView mSaveAmount;
        @BindView(R.id.dlg_order_c_use_activity_tv)
        TextView mActName;

        ActivityHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for a coupon row, showing the coupon name, the description and the validity text from
     * inDate.
     */
    class CouponHolder extends CheckHolder {
        @BindView(R.id.dlg_order_c_use_coupon_desc_tv)
        TextView mDesc;
        @BindView(R.id.dlg_order_c_use_coupon_name_tv)
        TextView mCouponName;
        @BindView(R.id.dlg_order_c_use_coupon_time_tv)
        TextView mUseTime;

        CouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
