/*
 * Binds each CinemaBaseInfoBean into adapter_cinema_list_item in convert: text fields, a price or
 * a no-showtime note, a distance shown only after location is known, inflated feature tags, and a
 * horizontal showtime list. The located flag is shared by all rows, and setLocated rebinds every
 * row. Each bind gives the showtime RecyclerView a new ShowtimeAdapter that uses the single click
 * listener passed in.
 */
package com.cynetor.ticket.cinema.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;
import com.cynetor.ticket.cinema.helper.CinemaUtils;

import java.util.List;
import java.util.Locale;

/**
 * 影院列表：名称、起价、地址、距离、特色标签，电影排期页还带该影院的场次横向列表
 */
public class CinemaListAdapter extends BaseQuickAdapter<CinemaBaseInfoBean, BaseViewHolder> {

    /**
     * Used as the context for inflating views and resolving colors.
     */
    private final MBaseActivity activity;
    /**
     * 场次列表的点击监听，点击条目进入选座
     */
    private final OnItemClickListener showtimeClickListener;
    /**
     * 是否已定位，未定位时不显示距离
     */
    private boolean located;

    public CinemaListAdapter(MBaseActivity activity, @Nullable List<CinemaBaseInfoBean> datas,
                             OnItemClickListener showtimeClickListener) {
        super(R.layout.adapter_cinema_list_item, datas);
        this.activity = activity;
        this.showtimeClickListener = showtimeClickListener;
    }

    /**
     * 定位结果，决定是否显示距离
     */
    public void setLocated(boolean located) {
        this.located = located;
        // Rebinds every row, so the distance appears or disappears at once.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CinemaBaseInfoBean item) {
        // In this adapter, setGone's flag means "visible". The have-been tag shows only when
        // getHaveBeen equals HAVE_BEEN_VISITED.
        helper.setText(R.id.adapter_cinema_list_item_name_tv, item.getCinemaName())
                .setText(R.id.adapter_cinema_list_item_address_tv, item.getAddress())
                .setGone(R.id.adapter_cinema_list_item_have_been_tv, item.getHaveBeen() == CinemaUtils.HAVE_BEEN_VISITED)
                .setGone(R.id.adapter_cinema_list_item_preferential_iv, item.isPreferentialFlag());

        // 起价：没有价格时显示暂无排片
        if (item.getMinPrice() > 0) {
            // A price above 0 shows the price with a unit in red. Otherwise the price view is
            // hidden and the unit view shows the no-showtime text in gray. For example, minPrice 0
            // gives the gray note.
            helper.setGone(R.id.adapter_cinema_list_item_price_tv, true)
                    .setText(R.id.adapter_cinema_list_item_price_tv, CinemaUtils.formatPrice(item.getMinPrice()))
                    .setText(R.id.adapter_cinema_list_item_price_unit_tv, R.string.cinema_list_price_unit)
                    .setTextColor(R.id.adapter_cinema_list_item_price_unit_tv, ContextCompat.getColor(activity, R.color.cinema_color_ff5040));
        } else {
            helper.setGone(R.id.adapter_cinema_list_item_price_tv, false)
                    .setText(R.id.adapter_cinema_list_item_price_unit_tv, R.string.cinema_list_no_showtime)
                    .setTextColor(R.id.adapter_cinema_list_item_price_unit_tv, ContextCompat.getColor(activity, R.color.cinema_color_999999));
        }

        String distance = "";
        // A distance needs both a location fix and the cinema's own coordinates. Otherwise it
        // stays "" and its view is hidden.
        if (located && item.getLocalLatLng() != null) {
            distance = formatDistance(item.getDistance());
        }
        helper.setText(R.id.adapter_cinema_list_item_distance_tv, distance)
                .setGone(R.id.adapter_cinema_list_item_distance_tv, !TextUtils.isEmpty(distance));

        // The session line is hidden when it has no text.
        helper.setText(R.id.adapter_cinema_list_item_session_tv, item.getSessionInfo())
                .setGone(R.id.adapter_cinema_list_item_session_tv, !TextUtils.isEmpty(item.getSessionInfo()));

        bindFeatures((LinearLayout) helper.getView(R.id.adapter_cinema_list_item_feature_ll), item.getFeatureFacNames());
        bindShowtimes((RecyclerView) helper.getView(R.id.adapter_cinema_list_item_showtime_recyclerview), item);
    }

    private void bindFeatures(LinearLayout layout, List<String> features) {
        // 复用的条目先清掉上次的标签
        layout.removeAllViews();
        // With no features at all, the whole row of tags is hidden.
        if (CollectionUtils.isEmpty(features)) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        for (String feature : features) {
            // Empty names are skipped. If every name is empty, the layout stays visible but has no
            // tags.
            if (TextUtils.isEmpty(feature)) {
                continue;
            }
            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.layout_cinema_list_feature_item, layout, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 5 dp gap follows each tag.
            params.setMargins(0, 0, MScreenUtils.dp2px(5), 0);
            tv.setText(feature);
            layout.addView(tv, params);
        }
    }

    /**
     * 电影排期页的影院带有场次，影院列表页没有场次时隐藏
     */
    private void bindShowtimes(RecyclerView recyclerView, CinemaBaseInfoBean item) {
        if (CollectionUtils.isEmpty(item.getShowTimeList())) {
            recyclerView.setVisibility(View.GONE);
            // Dropping the adapter keeps a reused row from showing another cinema's showtimes.
            recyclerView.setAdapter(null);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        // A reused RecyclerView keeps its layout manager, so one is created only the first time.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        }
        // A new adapter on every bind, given the cinema item along with its showtimes. The one
        // click listener is shared by all rows.
        ShowtimeAdapter showtimeAdapter = new ShowtimeAdapter(activity, item.getShowTimeList(), item);
        showtimeAdapter.setOnItemClickListener(showtimeClickListener);
        recyclerView.setAdapter(showtimeAdapter);
    }

    /**
     * 距离单位为千米，保留一位小数；不足 50 米显示 "<50m"，无效距离返回空串
     */
    private String formatDistance(double distance) {
        // Zero or a negative distance counts as unknown and gives "", which hides the view.
        if (distance <= 0) {
            return "";
        }
        // Below 0.05 km the text is "<50m". For example, 0.03 gives "<50m", and 0.06 goes on to
        // "0.1km".
        if (distance < 0.05) {
            return "<50m";
        }
        // Locale.US keeps '.' as the decimal separator. For example, 3.46 gives "3.5", and 2.04
        // gives "2.0", which the next step trims to "2km".
        String value = String.format(Locale.US, "%.1f", distance);
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + "km";
    }
}
