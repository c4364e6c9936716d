/*
 * Shows a horizontal row of showtimes for one cinema. Each card shows the time, version and
 * language, and the price with its unit. Edge margins are wider on the first and last cards.
 * Binding also stamps the cinema's store id onto each showtime item.
 */
package com.cynetor.ticket.cinema.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;
import com.cynetor.ticket.cinema.bean.ShowtimeBean;
import com.cynetor.ticket.common.utils.StringUtil;

import java.util.List;

public class ShowtimeAdapter extends BaseQuickAdapter<ShowtimeBean, BaseViewHolder> {

    /**
     * Supplies the store id that is written into each bound item.
     */
    private CinemaBaseInfoBean cinemaInfo;
    private final MBaseActivity activity;

    public ShowtimeAdapter(MBaseActivity activity, @Nullable List<ShowtimeBean> datas, CinemaBaseInfoBean cinemaInfo) {
        super(R.layout.adapter_movie_showtime_cinema_showtime_item, datas );
        this.activity = activity;
        this.cinemaInfo = cinemaInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowtimeBean item) {

        // The item object itself is changed, so only items that have been bound carry the store
        // id.
        item.setStoreId(cinemaInfo.getStoreId());
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        int position = helper.getPosition();
        // Example with 3 items: position 0 gets a 10dp left and 0dp right margin, position 1 gets
        // 8dp and 0dp, and position 2 gets 8dp and 10dp.
        layoutParams.leftMargin = MScreenUtils.dp2px(position == 0 ? 10.0F : 8.0F);
        layoutParams.rightMargin = MScreenUtils.dp2px(position < getItemCount() - 1 ? 0.0F : 10.0F);
        // Set back explicitly so that the changed margins take effect on a recycled view.
        helper.itemView.setLayoutParams(layoutParams);

        helper
                .setText(R.id.adapter_movie_showtime_cinema_showtime_item_time_tv,item.getShowDate())
                .setText(R.id.adapter_movie_showtime_cinema_showtime_item_version_tv,item.getVersionLanguage())
                .setText(R.id.adapter_movie_showtime_cinema_showtime_item_price_tv,
                        item.getShowtimePriceShow() + StringUtil.getString(item.getShowtimePriceUnit(), R.string.cinema_list_showtime_price_unit))
        ;
    }
}
