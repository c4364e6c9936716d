/*
 * Binds a film cover cell in a cinema schedule strip. It loads the cover cropped to a 2:3 ratio,
 * toggles a background overlay and the placeholder by the item's border flag, and shows the
 * discount label and the rating only when they apply. The size fields derive a 2:3 cover box from
 * the screen width.
 */
package com.cynetor.ticket.film.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.bean.ShowtimeFilmInfBean;

import java.util.List;

public class FilmCoverAdapter extends BaseQuickAdapter<ShowtimeFilmInfBean, BaseViewHolder> {
    public static final int ITEM_TYPE = 2;
    /**
     * 文字行高
     */
    private int textHeight = MScreenUtils.dp2px(70);
    /**
     * 封面最大高度
     */
    private int maxCoverHeight = MScreenUtils.dp2px(105);
    /**
     * 封面宽
     */
    private int coverWidth = MScreenUtils.getScreenWidth() * 7 / 36;
    /**
     * 封面高
     */
    private int coverHeight = coverWidth * 3 / 2;

    public FilmCoverAdapter(@Nullable List<ShowtimeFilmInfBean> data) {
        super(R.layout.item_cinema_showtime_cover, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShowtimeFilmInfBean item) {
        ImageView cover = helper.getView(R.id.item_cinema_showtime_cover_iv);
        TextView bgTv = helper.getView(R.id.item_cinema_showtime_bg_tv);
        ImageLoadOptions.Builder builder =  ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(cover)
                .load(item.getCoverUrl());
        // Bordered items load with no placeholder or error image and hide the overlay. Other items
        // fall back to img_default and show the overlay.
        if (item.isBorder()) {
            builder.showload();
            bgTv.setVisibility(View.GONE);
        } else {
            builder.placeholder(R.drawable.img_default)
                    .error(R.drawable.img_default)
                    .showload();
            bgTv.setVisibility(View.VISIBLE);
        }

        // setGone shows the view when its flag is true and hides it otherwise, so the label
        // appears only for discounted films.
        helper.setGone(R.id.item_cinema_showtime_label_iv, item.isPreferentialFlag());
        if (!TextUtils.isEmpty(item.getRating())) {
            helper.setText(R.id.item_cinema_showtime_score_tv, item.getRating());
            helper.setGone(R.id.item_cinema_showtime_score_tv, true);
        } else {
            helper.setGone(R.id.item_cinema_showtime_score_tv, false);
        }
    }


}
