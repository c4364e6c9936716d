/*
 * Shows the filtered payment methods as a single-choice list and gives the chosen one to
 * OrderPayActivity. selectedPosition starts at 0. Each row's check box is checked only when its
 * position equals selectedPosition, and a tap on the row or the box moves the selection and
 * rebinds every row. Each row shows the method name, an optional promotion tag and an icon chosen
 * by payTypeId.
 */
package com.cynetor.ticket.ticket.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.pay.bean.PayMethodBean;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 支付方式列表适配器
 */

class PayMethodAdapter extends RecyclerView.Adapter<PayMethodAdapter.Holder> {
    /**
     * Index into payMethods. Starting at 0 preselects the first method, so getSelectedPayMethod
     * has a value before any tap.
     */
    private int selectedPosition = 0;
    private final LayoutInflater inflater;
    /**
     * The same list object the activity filtered; the constructor stores it as is.
     */
    private final List<PayMethodBean> payMethods;
    private Context context;

    PayMethodAdapter(Context context, List<PayMethodBean> payMethods) {
        inflater = LayoutInflater.from(context);
        this.payMethods = payMethods;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bindHolder(holder, position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.order_pay_methon_time_layout, parent, false);
        return new Holder(view);
    }

    /**
     * Sets every view on each bind, including hiding the tag, because a recycled row keeps
     * whatever the previous item set.
     */
    public void bindHolder(@NonNull Holder holder, int position) {
        holder.mCheckBox.setChecked(position == selectedPosition);
        PayMethodBean bean = payMethods.get(position);
        holder.mPayName.setText(bean.name);
        if (!TextUtils.isEmpty(bean.tag)) {
            holder.mPayPromotion.setVisibility(View.VISIBLE);
            holder.mPayPromotion.setText(bean.tag);
        } else {
            holder.mPayPromotion.setVisibility(View.GONE);
        }
        // Only these three ids set an icon. Any other id shows no icon.
        if(bean.payTypeId == 1012){
            holder.mPayIcon.setImageResource(R.drawable.icon_order_pay_alipay);
        }else if(bean.payTypeId == 1014){
            holder.mPayIcon.setImageResource(R.drawable.icon_order_pay_wechat_pay);
        }else if(bean.payTypeId == 1060){
            holder.mPayIcon.setImageResource(R.drawable.icon_order_pay_union_pay);
        }else{
            holder.mPayIcon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(payMethods);
    }

    private void selectItem(int position) {
        // notifyDataSetChanged rebinds all rows, so the old check box is cleared and the new one
        // is set in one pass.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException if the list is empty.
     */
    PayMethodBean getSelectedPayMethod() {
        return payMethods.get(selectedPosition);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.order_pay_icon_iv)
        ImageView mPayIcon;
        @BindView(R.id.order_pay_name_tv)
        TextView mPayName;
        @BindView(R.id.order_pay_promotion_tv)
        TextView mPayPromotion;
        @BindView(R.id.order_pay_check_box)
        CheckBox mCheckBox;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A tap on the box toggles the box itself, but the rebind from selectItem resets it to
            // match selectedPosition, so tapping the selected box leaves it checked.
            mCheckBox.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            TCAgent.onEvent(context,"确认支付_选择支付方式按钮_Android");
            int position = getAdapterPosition();
            // NO_POSITION occurs when the row is being removed or the data changed before layout;
            // the tap is ignored then.
            if (position != RecyclerView.NO_POSITION) {
                selectItem(position);
            }
        }
    }
}
