/*
 * Shows currently playing movies as rows, followed by one footer row, on top of a shared adapter
 * base that holds the data and the holders. This class adds one to the base count, marks the last
 * position as type 1 and picks the footer layout for that type. Each bind is routed by position.
 * The footer only forwards a click, while a film row resets and fills its tags, poster, name and
 * ticket button, then attaches a row click and a button click that both report to the listener.
 */
package com.cynetor.ticket.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.views.RoundAngleImageView;
import com.dravenix.base.widget.OnViewClickListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.home.adapter.binder.HotShowBinder;
import com.cynetor.ticket.home.bean.HotShowItemBean;

import java.util.List;

public class HotShowListAdapter extends CommonRecyclerAdapter {
    private static final String FORMAT_IMAX_3D = "IMAX 3D";
    private static final String FORMAT_IMAX = "IMAX";
    private static final String FORMAT_3D = "3D";
    private static final String FORMAT_2D = "2D";
    private int viewType;
    private HotShowBinder.OnHotShowActionListener listener;

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object item, int position) {
        // Assumes every data element is a HotShowItemBean; any other type makes this cast fail.
        bindItem(holder, (HotShowItemBean) item, position);
    }

    public HotShowListAdapter(@NonNull Context context, @NonNull List<HotShowItemBean> data, @NonNull int viewType, @NonNull HotShowBinder.OnHotShowActionListener listener) {
        super(context, data);
        this.listener = listener;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // One extra position is added for the footer: four films give a count of 5, with position
        // 4 as the footer.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position != getItemCount() - 1 ? 0 : 1;
    }

    public void bindItem(CommonViewHolder holder, HotShowItemBean data, int position) {
        // Uses the same last-position test as getItemViewType, so a holder built from the footer
        // layout never reaches bindFilmItem.
        if (position == getItemCount() - 1) {
            bindFooter(holder, data, position);
        } else {
            bindFilmItem(holder, data, position);
        }
    }

    private void bindFooter(CommonViewHolder holder, HotShowItemBean data, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilmCountClicked(1);
                }
            }
        });
    }

    private void bindFilmItem(CommonViewHolder holder, HotShowItemBean data, int position) {
        // Both tags start hidden but keep their space. The edition tag is set again just below, so
        // its final state depends on editionName.
        holder
                .setInvisible(R.id.item_home_hot_showing_tag_imax_tv)
                .setInvisible(R.id.item_home_hot_showing_score_tv);
        TextView editionTV = holder.getView(R.id.item_home_hot_showing_tag_imax_tv);
        //编辑版本
        if (!TextUtils.isEmpty(data.editionName)) {
            editionTV.setVisibility(View.VISIBLE);
            editionTV.setText(data.editionName);
        } else {
            editionTV.setVisibility(View.GONE);
        }
        RoundAngleImageView imageView = holder.getView(R.id.item_home_hot_showing_poster_iv);
        //商品类型为优惠
        if (1 == data.preferentialType) {
            imageView.setForegroundResource(R.drawable.home_icon_preferential_flag);//设置为优惠前景
        } else {
            imageView.setForeground(null);//不在图片添加优惠标签
        }
        //放映特色
        if (!TextUtils.isEmpty(data.screenFeature)) {
            holder.setVisibility(R.id.item_hot_showing_film_tv, View.VISIBLE);
            holder.setText(R.id.item_hot_showing_film_tv, data.screenFeature);
        } else {
            holder.setVisibility(R.id.item_hot_showing_film_tv, View.GONE);
        }
        //加载热映影片海报
        loadPoster(holder, data);
        //影片名称
        holder.setText(R.id.item_home_hot_showing_film_name_tv, data.movieName);

        //购票按钮：1为购票，2为预售，其余隐藏
        TextView btnTV = holder.getView(R.id.item_home_hot_showing_film_buy_ticket_tv);
        // Made visible first so that a button hidden for a previous film comes back before the
        // ticket type is checked.
        btnTV.setVisibility(View.VISIBLE);


        if (1 == data.ticketType) {
            btnTV.setText(ResourceUtil.getString(R.string.buy_ticket));
            btnTV.setBackgroundResource(R.drawable.bg_ffe411_conner);
            btnTV.setTextColor(ResourceUtil.getColor(R.color.color_404040));
        } else if (2 == data.ticketType) {
            btnTV.setText(ResourceUtil.getString(R.string.btn_presell));
            btnTV.setBackgroundResource(R.drawable.bg_009dfe_conner);
            btnTV.setTextColor(ResourceUtil.getColor(R.color.white));
        } else {
            btnTV.setVisibility(View.GONE);
        }
        bindClickListeners(holder, data, position);
    }

    private void loadPoster(CommonViewHolder holder, HotShowItemBean data) {
        ImageView imageView = holder.getView(R.id.item_home_hot_showing_poster_iv);
        // Uses the same 2:3 clipped load, with the default image shown both while loading and on
        // failure.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .view(imageView)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default)
                .load(data.coverUrl)
                .showload();
    }

    private void bindClickListeners(CommonViewHolder holder, HotShowItemBean data, final int position) {
        // The id is turned into a string once at bind time. The row click reports that text id,
        // while the button click passes the whole bean.
        final String movieId = String.valueOf(data.movieId);
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View view) {
                if (listener != null) {
                    listener.onTitleClicked(movieId, position);
                }
            }
        });
        holder.setOnClickListener(R.id.item_home_hot_showing_film_buy_ticket_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClicked(data, position);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 1 reuses the "more" layout of the upcoming-movies list.
        return viewType == 0 ? R.layout.item_home_hot_showing_film : R.layout.item_soon_to_be_show_list_more;
    }
}
