/*
 * Binds each coupon bean into a list row. convert fills the name, description and validity texts
 * and the amount/unit area, whose sizes fitTextSizes shrinks to fit. It then sets status-driven
 * icons, colors and the state stamp, and wires two click handlers that report to a
 * CouponActionListener. couponStatus 1 and 5 count as usable, with 5 hiding the buy button.
 * Statuses 2, 3 and 4 each pick a stamp image. useType 1 is drawn as an amount-plus-unit voucher,
 * and any other value as a single-text exchange coupon. Clicks do nothing until setListener has
 * supplied a listener.
 */
package com.cynetor.ticket.mine.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.mine.bean.CouponMemberListBean;

import java.util.List;

public class CouponListAdapter extends BaseQuickAdapter<CouponMemberListBean.CouponListBean, BaseViewHolder> {
    /**
     * Stays null until setListener is called; both click handlers check it and skip the call when
     * it is null.
     */
    public CouponActionListener listener;
    public CouponListAdapter(@Nullable List<CouponMemberListBean.CouponListBean> data) {
        super(R.layout.act_my_coupon_new_item, data);
    }

    public void setListener(CouponActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponMemberListBean.CouponListBean bean) {
        helper.setText(R.id.tv_my_coupon_name_item, TextUtils.isEmpty(bean.couponName) ? "" : bean.couponName);
        helper.setText(R.id.tv_my_coupon_describe_item, TextUtils.isEmpty(bean.couponDesc) ? "" : bean.couponDesc);
        helper.setText(R.id.tv_my_coupon_buy_ticket, ResourceUtil.getString(R.string.buy_ticket));

        // The icon set here is a first pass only: the title branch below replaces it by useType,
        // and the unusable branch replaces it again, so the last write wins.
        if (bean.couponStatus == 1 || bean.couponStatus == 5) { //优惠券为可用状态
            helper.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_enable);
        } else {  //优惠券为不可用或者已过期状态
            helper.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_over_due);
        }

        // The validity line is shown first and hidden only when both expiredReminder and
        // couponTime are empty. A reminder takes priority and is drawn red; otherwise couponTime
        // is drawn gray.
        helper.setGone(R.id.tv_my_coupon_validity_item, true);
        if (TextUtils.isEmpty(bean.expiredReminder)) {
            helper.setTextColor(R.id.tv_my_coupon_validity_item, ResourceUtil.getColor(R.color.color_999999));
            if (!TextUtils.isEmpty(bean.couponTime)) {
                helper.setText(R.id.tv_my_coupon_validity_item, bean.couponTime);
            }else {
                helper.setGone(R.id.tv_my_coupon_validity_item, false);
            }

        }else {
            helper.setTextColor(R.id.tv_my_coupon_validity_item, ResourceUtil.getColor(R.color.color_FF5040));
            helper.setText(R.id.tv_my_coupon_validity_item, bean.expiredReminder);
        }

        // setGone with true makes the view visible, so the compensation line appears only when its
        // text is non-empty.
        if (!TextUtils.isEmpty(bean.payCompensationReminder)) {
            helper.setGone(R.id.tv_my_coupon_bargain_item, true);
            helper.setText(R.id.tv_my_coupon_bargain_item, bean.payCompensationReminder);
        }else {
            helper.setGone(R.id.tv_my_coupon_bargain_item, false);
        }

        TextView tvCouponAmount = helper.getView(R.id.tv_my_coupon_amount_item);
        TextView tvCouponUnit = helper.getView(R.id.tv_my_coupon_amount_unit_item);
        // titleList feeds the amount area. For useType 1, entry 0 is the amount and entry 1 the
        // unit. For any other useType, only entry 0 is shown. An empty list hides both views.
        if (CollectionUtils.isNotEmpty(bean.titleList)) {
            tvCouponAmount.setVisibility(View.VISIBLE);
            if (bean.useType == 1) {  //代金券
                tvCouponUnit.setVisibility(View.VISIBLE);
                // The default sizes are applied before fitting because fitTextSizes measures with
                // each view's current paint, and a recycled row may still carry sizes shrunk for
                // another coupon.
                tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                tvCouponUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                if (!TextUtils.isEmpty(bean.titleList.get(0))) {
                    tvCouponAmount.setText(bean.titleList.get(0));

                    if (bean.titleList.size() > 1) {
                        tvCouponUnit.setText(TextUtils.isEmpty(bean.titleList.get(1)) ? "" : bean.titleList.get(1));
                        // Example: with amount "1000" and unit "Off" at 35sp and 15sp, if both
                        // together are wider than 92dp, both shrink by 1sp per pass until they fit
                        // or reach 8sp. The returned sizes are then applied.
                        int[] size = fitTextSizes(tvCouponAmount, bean.titleList.get(0), 35, tvCouponUnit, bean.titleList.get(1), 15);
                        tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[0]);
                        tvCouponUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[1]);

                    }else {
                        tvCouponUnit.setVisibility(View.GONE);
                        // Only the amount is measured here; the null second view counts as zero
                        // width, and its size slot stays 0.
                        int[] size = fitTextSizes(tvCouponAmount, bean.titleList.get(0), 35, null, null, 0);
                        tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[0]);
                    }
                } else {
                    tvCouponAmount.setVisibility(View.GONE);
                    tvCouponUnit.setVisibility(View.GONE);
                }
                helper.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_enable);
            } else { //兑换券
                // Exchange coupons start from 15sp rather than 35sp, so their title shrinks from
                // the smaller size.
                tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvCouponAmount.setText(bean.titleList.get(0));
                tvCouponUnit.setVisibility(View.GONE);
                helper.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_convert_enable);

                int[] size = fitTextSizes(tvCouponAmount, bean.titleList.get(0), 15, null, null, 0);
                tvCouponAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, size[0]);
            }
        }else {
            tvCouponAmount.setVisibility(View.GONE);
            tvCouponUnit.setVisibility(View.GONE);
        }

        // Only usable coupons get red amount text and have the state stamp hidden. Status 5 also
        // hides the buy button that was just shown.
        if (bean.couponStatus == 1 || bean.couponStatus == 5) { //优惠券为可用状态  和 即将过期的用优惠券
            helper.setGone(R.id.iv_my_coupon_item_state_frag_item, false);
            helper.setGone(R.id.tv_my_coupon_buy_ticket, true);
            helper.getView(R.id.tv_my_coupon_name_item).setEnabled(true);
            helper.getView(R.id.tv_my_coupon_describe_item).setEnabled(true);
            helper.setTextColor(R.id.tv_my_coupon_amount_item, ResourceUtil.getColor(R.color.color_FF5040));
            helper.setTextColor(R.id.tv_my_coupon_amount_unit_item, ResourceUtil.getColor(R.color.color_FF5040));

            if (bean.couponStatus == 5) { //即将过期的不显示buy按钮
                helper.setGone(R.id.tv_my_coupon_buy_ticket, false);
            }

        } else {  //不可用或者已过期以及 已使用的优惠券为不可用状态
            // Covers every status other than 1 and 5, not only 2 to 4. A status outside 2 to 4
            // shows the stamp without choosing an image for it here.
            helper.getView(R.id.tv_my_coupon_name_item).setEnabled(false);
            helper.getView(R.id.tv_my_coupon_describe_item).setEnabled(false);
            helper.setGone(R.id.iv_my_coupon_item_state_frag_item, true);
            helper.setGone(R.id.tv_my_coupon_buy_ticket, false);
            helper.setTextColor(R.id.tv_my_coupon_amount_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            helper.setTextColor(R.id.tv_my_coupon_amount_unit_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            helper.setTextColor(R.id.tv_my_coupon_validity_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            helper.setTextColor(R.id.tv_my_coupon_bargain_item, ResourceUtil.getColor(R.color.color_DDDDDD));
            if (bean.useType == 1) { //代金券
                helper.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_voucher_over_due);
            } else { // 兑换券
                helper.setImageResource(R.id.iv_my_coupon_type_left_icon_item, R.drawable.icon_coupon_convert_over_due);
            }

            if (bean.couponStatus == 2) {  //失效
                helper.setImageResource(R.id.iv_my_coupon_item_state_frag_item, R.drawable.icon_coupon_unable);
            } else if (bean.couponStatus == 3) {  //已过期
                helper.setImageResource(R.id.iv_my_coupon_item_state_frag_item, R.drawable.icon_coupon_over_due);
            } else if (bean.couponStatus == 4) {  //已使用
                helper.setImageResource(R.id.iv_my_coupon_item_state_frag_item, R.drawable.icon_coupon_used);
            }
        }

        // The buy area reacts only to status 1; status-5 coupons are clickable as items but cannot
        // start a purchase. couponMoiveId must be empty or a decimal integer string, because
        // Integer.parseInt throws NumberFormatException otherwise. Example: cinema "12" with movie
        // "0" calls onBuyTicketAtCinema("12"), while movie "7" calls
        // onBuyTicketForMovieAtCinema("7", "12").
        helper.getView(R.id.fl_my_coupon_buy_ticket_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.couponStatus == 1) { //可以直接选中点击use
                    if (listener != null) {
                        if (!TextUtils.isEmpty(bean.couponCinemaId)) {  //具体影院的优惠券
                            if (!TextUtils.isEmpty(bean.couponMoiveId) && Integer.parseInt(bean.couponMoiveId) > 0) {
                                listener.onBuyTicketForMovieAtCinema(bean.couponMoiveId, bean.couponCinemaId);
                            } else {  //点击buy ticket
                                listener.onBuyTicketAtCinema(bean.couponCinemaId);
                            }
                        }else {  //指定影片无影院Id的情况
                            if (!TextUtils.isEmpty(bean.couponMoiveId) && Integer.parseInt(bean.couponMoiveId) > 0) {
                                listener.onBuyTicketForMovie(bean.couponMoiveId);
                            } else {  //点击buy ticket
                                listener.onBuyTicket();
                            }
                        }
                    }
                }
            }
        });

        // The adapter position is read at click time, so it reflects the row's place when tapped
        // rather than when bound.
        helper.getView(R.id.ll_my_coupon_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.couponStatus == 1 || bean.couponStatus == 5) {
                    if (listener != null) {
                        listener.onItemClick(helper.getAdapterPosition(), bean.couponStatus);
                    }
                }
            }
        });

        // Only the row at the last data index shows the divider. The else branch hides it again on
        // rows that are reused away from the end.
        if (helper.getPosition() == (getData().size() - 1) ) {
            helper.getView(R.id.v_my_coupon_divide_line).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.v_my_coupon_divide_line).setVisibility(View.GONE);
        }
    }

    /**
     * Receives row taps and the purchase routes that the buy button's click handler picks from the
     * coupon's cinema and movie ids.
     */
    public interface CouponActionListener {
        void onBuyTicket(); //点击buy ticket
        void onItemClick(int position, int status);   //点击优惠券详情
        void onBuyTicketForMovieAtCinema(String movieId, String cinemaId);  //具体影院的指定影片
        void onBuyTicketForMovie(String movieId);  //指定影片
        void onBuyTicketAtCinema(String cinemaId);  //指定影院观影
    }


    /**
     * 适配金额样式减少显示不下 "金额  代金券"
     * @return first,second
     */
    public int[] fitTextSizes(TextView firstTextView, String firstStr, int firstDefaultSp, TextView secondTextView, String secondStr, int secondDefaultSp){
        // Both slots start at the caller's defaults and are overwritten with the final sizes when
        // the loop ends.
        int[] size = new int[]{firstDefaultSp, secondDefaultSp};

        float firstViewWidth;
        float secondViewWidth;

        //展示金额区域总宽度
        int fullWidth = MScreenUtils.dp2px(92);

        // Each pass measures both strings with the views' current paint. While the total exceeds
        // 92dp, it lowers every size still above 8 by 1 and applies it to the view, so the next
        // pass measures at the new size. The loop ends because each pass either breaks or lowers a
        // size. Example: at 35/15, the next tries are 34/14, then 33/13; once the second reaches
        // 8, only the first keeps falling.
        while (true){
            //获取当前设置的字体大小文字实际占的宽度
            firstViewWidth = TextUtils.isEmpty(firstStr) || firstTextView == null  ? 0 : firstTextView.getPaint().measureText(firstStr);
            secondViewWidth = TextUtils.isEmpty(secondStr) || secondTextView == null  ? 0 : secondTextView.getPaint().measureText(secondStr);

            if((firstViewWidth + secondViewWidth) > fullWidth){
                //已是最小字号，无法再缩小
                if (firstDefaultSp <= 8 && secondDefaultSp <= 8) {
                    size[0] = firstDefaultSp;
                    size[1] = secondDefaultSp;

                    break;
                }

                //因为金额最小保持8sp,避免源字体就小于8sp
                if (firstDefaultSp > 8) {
                    firstDefaultSp--;
                }
                if (secondDefaultSp > 8) {
                    secondDefaultSp--;
                }

                if (firstTextView != null) {
                    firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, firstDefaultSp);
                }

                if (secondTextView != null) {
                    secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondDefaultSp);
                }

            }else {
                size[0] = firstDefaultSp;
                size[1] = secondDefaultSp;

                break;
            }
        }

        // The views already carry these sizes if any shrinking happened; callers still apply the
        // result for the case where no pass changed them.
        return size;
    }
}
