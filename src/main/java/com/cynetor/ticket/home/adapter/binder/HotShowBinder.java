/*
 * Binds one hot-showing section of a multi-type RecyclerView list, drawn from a HotShowListBean,
 * to the item_home_hot_showing layout. Each bind sets the section title and count text, wires the
 * count area to the listener, and shows or hides the nested film RecyclerView. The film list
 * itself is handed to a new HotShowListAdapter along with the same listener, so clicks from both
 * the section and its films reach one OnHotShowActionListener.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.widget.OnViewClickListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.home.adapter.HotShowListAdapter;
import com.cynetor.ticket.home.bean.HotShowItemBean;
import com.cynetor.ticket.home.bean.HotShowListBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HotShowBinder extends ItemViewBinder<HotShowListBean, CommonViewHolder> {

    /**
     * Set once in the constructor and shared with every adapter this binder creates; it may be
     * null, and only the count click below checks for that.
     */
    private OnHotShowActionListener listener;

    public HotShowBinder(OnHotShowActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return CommonViewHolder.get(viewGroup.getContext(), viewGroup, R.layout.item_home_hot_showing);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull HotShowListBean hotShowListBean) {
        // Both texts go through StringUtil.getString with the server value and a string resource,
        // so what shows for a null or empty server value depends on that helper.
        viewHolder.setText(R.id.item_home_recommend_hot_showing_title_tv,
                StringUtil.getString(hotShowListBean.title, R.string.home_hot_showing));
        viewHolder.setText(R.id.item_home_recommend_hot_showing_film_count_tv,
                StringUtil.getString(hotShowListBean.hotMovieCountShow, R.string.home_hot_showing_item_all));
        viewHolder.setOnClickListener(R.id.item_home_recommend_hot_showing_film_count_ll, new OnViewClickListener() {

            @Override
            public void onClicked(final View v) {
                if (HotShowBinder.this.listener != null) {
                    // The trace argument is always 0 from this click.
                    HotShowBinder.this.listener.onFilmCountClicked(0);
                }
            }
        });

        // 热映列表
        final List<HotShowItemBean> hotShowList = hotShowListBean.hotMovieList;
        // A null or empty hotMovieList hides the nested RecyclerView instead of leaving the films
        // from a recycled holder on screen.
        if (CollectionUtils.isEmpty(hotShowList)) {
            // 空数据
            viewHolder.setGone(R.id.item_home_recommend_hot_showing_film_recycler_view);
        } else {
            viewHolder.setVisible(R.id.item_home_recommend_hot_showing_film_recycler_view);
            // A new adapter is built on every bind, so a recycled holder never keeps the films of
            // a previous section; 13 is passed to the adapter unchanged.
            HotShowListAdapter adapter = new HotShowListAdapter(viewHolder.getContext(), hotShowList,
                    13, listener);
            RecyclerView recyclerView = viewHolder.getView(R.id.item_home_recommend_hot_showing_film_recycler_view);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Callbacks for the section's clicks; the trace ints are passed through as given by the
     * caller.
     */
    public interface OnHotShowActionListener {

        // 点击标题
        void onTitleClicked(final String title, final int trace);

        // 点击全部
        void onFilmCountClicked(final int trace);

        // 点击电影
        void onItemClicked(final HotShowItemBean item, final int trace);

    }

}
