/*
 * Binds one showtime row of a cinema schedule: hall, start and end times, language, screen
 * feature, discount flag, price, ticket button and next-day note. Each convert call stores the
 * row's views in fields, and applyTextColors then colours those same views, so it must run only
 * after they are assigned within the same bind. The ticket status sets the button text and
 * background and decides whether the row is drawn active or grey. Clicks on the button go to the
 * adapter's child-click listener.
 */
package com.cynetor.ticket.film.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.cynetor.common.date.DateUtil;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.bean.CinemaFilmShowTimeBean;

import java.util.List;

public class CinemaShowtimeAdapter extends BaseQuickAdapter<CinemaFilmShowTimeBean, BaseViewHolder> {
    /**
     * Views of the row currently being bound. Each convert call reassigns them at its start, so
     * they hold no meaning across rows.
     */
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView lanTv;
    private TextView noTv;
    private TextView priceTv;
    private TextView featureTv;
    private TextView ticketStatusTv;
    /**
     * 价格文字大小
     */
    private int textSize = MScreenUtils.sp2px(20);
    private ImageView preferentialIv;

    public CinemaShowtimeAdapter(@Nullable List<CinemaFilmShowTimeBean> data) {
        super(R.layout.item_cinema_showtime_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CinemaFilmShowTimeBean item) {
        startTimeTv = helper.getView(R.id.item_cinema_showtime_content_start_time_tv);
        endTimeTv = helper.getView(R.id.item_cinema_showtime_content_end_time_tv);
        lanTv = helper.getView(R.id.item_cinema_showtime_content_lan_tv);
        noTv = helper.getView(R.id.item_cinema_showtime_content_no_tv);
        priceTv = helper.getView(R.id.tv_price);
        ticketStatusTv = helper.getView(R.id.item_cinema_showtime_content_ticket_status_tv);
        featureTv = helper.getView(R.id.adapter_hot_showing_movie_feature_tv);

        noTv.setText(item.getHallName());
        preferentialIv = helper.getView(R.id.iv_preferential_flag);
        // End time is shown as HH:mm in GMT+8.
        DateUtil endDateUtil = new DateUtil("HH:mm", "GMT+8");
        // The item's realtime value is converted to a long and printed as HH:mm by MTimeUtils.
        helper.setText(R.id.item_cinema_showtime_content_start_time_tv, MTimeUtils.format("HH:mm", Long.valueOf(item.getRealtime()).longValue()));
        helper.setText(R.id.item_cinema_showtime_content_lan_tv, item.getLanguageVersion());
        String time = endDateUtil.formatMillis(item.getEndTime());
        // The formatted end time becomes the format argument of the end_time string resource.
        helper.setText(R.id.item_cinema_showtime_content_end_time_tv, mContext.getString(R.string.end_time, time));


        // An empty or null screen feature hides the label so no blank space remains.
        if (TextUtils.isEmpty(item.getScreenFeature())) {
            featureTv.setVisibility(View.GONE);
        } else {
            featureTv.setVisibility(View.VISIBLE);
            featureTv.setText(item.getScreenFeature());
        }

        if (item.isPreferentialFlag()) {
            preferentialIv.setVisibility(View.VISIBLE);
        } else {
            preferentialIv.setVisibility(View.GONE);
        }

        // This check comes after the discount check on purpose: with no price text, the discount
        // icon is hidden even when its flag is set.
        if (TextUtils.isEmpty(item.getShowtimePriceShow())) {
            priceTv.setVisibility(View.GONE);
            preferentialIv.setVisibility(View.GONE);
        } else {
            priceTv.setVisibility(View.VISIBLE);
            // The unit comes from the item's price unit through StringUtil.getString together with
            // the cinema_list_showtime_price_unit resource. formatPrice then enlarges the price
            // number.
            priceTv.setText(formatPrice(item.getShowtimePriceShow(), StringUtil.getString(item.getShowtimePriceUnit(), R.string.cinema_list_showtime_price_unit)));
        }

        // Registers the status button as a child view whose clicks reach the adapter's child-click
        // listener.
        helper.addOnClickListener(new int[]{R.id.item_cinema_showtime_content_ticket_status_tv});
        // Status 1 means on sale and 2 means full house, and both are drawn in active colours.
        // Status 3 means sales are halted and greys out every text. Other values set nothing here.
        switch (item.getStatus()) {
            case 1:
                applyTextColors(true);
                ticketStatusTv.setText(mContext.getString(R.string.buy_ticket));
                ticketStatusTv.setBackgroundResource(R.drawable.bg_ffe411_conner);
                break;
            case 2:
                ticketStatusTv.setText(mContext.getString(R.string.full_house));
                ticketStatusTv.setBackgroundResource(R.drawable.bg_bbbbbb_conner);
                applyTextColors(true);
                break;
            case 3:
                applyTextColors(false);
                ticketStatusTv.setText(mContext.getString(R.string.halt_sales));
                ticketStatusTv.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
                break;
        }

        // INVISIBLE rather than GONE keeps the next-day slot's space, so rows line up whether or
        // not the note shows.
        if (item.isNextDay()) {
            helper.getView(R.id.item_cinema_showtime_content_next_day_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_cinema_showtime_content_next_day_tv, "次日放映");
        } else {
            helper.getView(R.id.item_cinema_showtime_content_next_day_tv).setVisibility(View.INVISIBLE);
        }
    }

    private void applyTextColors(boolean canClick) {
        // canClick also sets the price view's enabled state.
        priceTv.setEnabled(canClick);
        if (canClick) {
            startTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            endTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            lanTv.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            noTv.setTextColor(mContext.getResources().getColor(R.color.color_777777));
            ticketStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_404040));
            priceTv.setTextColor(mContext.getResources().getColor(R.color.color_ff5040));
        } else {
            startTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            endTimeTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            lanTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            noTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            ticketStatusTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            priceTv.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
        }
    }

    /**
     * 格式化金额
     */
    private SpannableStringBuilder formatPrice(String price, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(price);
        builder.append(unit);
        // Enlarges only the price digits. For price "35" and a one-character unit, the text has
        // length 3 and the span covers indices 0 to 2, so the unit keeps its default size.
        builder.setSpan(new AbsoluteSizeSpan(textSize), 0, builder.length() - unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 格式化包含"特惠"的金额
     */
    private SpannableStringBuilder formatDiscountPrice(String price, String unit) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("特惠");
        builder.append(price);
        builder.append(unit);
        // Works like formatPrice, but the span starts at 2 to skip the two-character prefix. For
        // price "35" and a one-character unit, the text has length 5 and the span covers indices 2
        // to 4.
        builder.setSpan(new AbsoluteSizeSpan(textSize), 2, builder.length() - unit.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
