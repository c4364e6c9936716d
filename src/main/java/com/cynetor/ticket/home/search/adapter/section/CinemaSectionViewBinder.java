/*
 * Binds the cinema group of the search results: divider, title and more link, and a nested list of
 * at most maxDisTotalCount cinemas built by limitCinemas. The nested SearchCinemaAdapter gets a
 * trimmed copy, while the more link hands the listener the full merchantStoreList. An empty or
 * fully trimmed list collapses the row to zero height instead of removing it.
 */
package com.cynetor.ticket.home.search.adapter.section;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.home.search.adapter.SearchCinemaAdapter;
import com.cynetor.ticket.home.search.bean.SearchAllCinemaBean;
import com.cynetor.ticket.home.search.bean.SearchCinemaBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * onBindViewHolder casts the holder to CommonViewHolder, so createHolder must keep returning that
 * type.
 */
public class CinemaSectionViewBinder extends ItemViewBinder<SearchAllCinemaBean, RecyclerView.ViewHolder> {

    private CinemaSectionListener listener;
    /**
     * Fixed at construction; every group bound by this instance shows or hides its divider the
     * same way.
     */
    private boolean hideDivider;

    public CinemaSectionViewBinder(CinemaSectionListener listener, boolean hideDivider) {
        this.hideDivider = hideDivider;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_search_list_layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SearchAllCinemaBean searchAllCinemaBean) {
        bindCinemaSection(((CommonViewHolder) holder), searchAllCinemaBean);
    }

    protected void bindCinemaSection(@NonNull CommonViewHolder holder, @NonNull SearchAllCinemaBean bean) {
        View dividerV = holder.getView(R.id.v_home_search_divide);
        if (hideDivider) {
            dividerV.setVisibility(View.GONE);
        } else {
            dividerV.setVisibility(View.VISIBLE);
        }

        TextView titleTv = holder.getView(R.id.tv_home_search_title_item);
        if (!TextUtils.isEmpty(bean.title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(bean.title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        TextView moreTv = holder.getView(R.id.tv_home_search_more_item);
        if (!TextUtils.isEmpty(bean.totalShow)) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setText(bean.totalShow);
        } else {
            moreTv.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.rv_home_search_list_item);
        // Trimmed before the emptiness check, so a maxDisTotalCount of 0 collapses the group even
        // when cinemas exist.
        List<SearchCinemaBean> cinemaList = limitCinemas(bean.merchantStoreList, bean.maxDisTotalCount);
        if (CollectionUtils.isNotEmpty(cinemaList)) {
            // Resets to wrap-content to undo a zero height a recycled holder may carry from an
            // earlier empty group.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            recyclerView.setVisibility(View.VISIBLE);
            SearchCinemaAdapter adapter = new SearchCinemaAdapter(holder.getContext(), cinemaList, listener);
            recyclerView.setAdapter(adapter);
        } else {
            //没有数据时将高度置为0，收起该分组
            recyclerView.setVisibility(View.GONE);
            // The row stays VISIBLE with only its height cut, keeping its slot in the outer list.
            holder.itemView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the untrimmed list, so the receiver also sees cinemas beyond the
                    // display limit.
                    listener.onMoreCinemasClick(bean.merchantStoreList);
                }
            }
        });
    }

    /**
     * Returns a new list with the first limitCount items, or all of them when there are fewer; a
     * null or empty source gives an empty list. For example, 5 cinemas with a limit of 3 yield the
     * first 3, and 2 cinemas with a limit of 3 yield both. With a non-empty source, a negative
     * limit makes subList throw IndexOutOfBoundsException.
     */
    private List<SearchCinemaBean> limitCinemas(List<SearchCinemaBean> srcList, int limitCount) {
        List<SearchCinemaBean> limitedCinemas = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(srcList)) {
            if (srcList.size() > limitCount) {
                // Copying the range into a new list means the nested adapter holds no subList view
                // into merchantStoreList.
                limitedCinemas.addAll(srcList.subList(0, limitCount));
            } else {
                limitedCinemas.addAll(srcList);
            }
        }
        return limitedCinemas;
    }

    public interface CinemaSectionListener extends SearchCinemaAdapter.SearchCinemaListener {
        void onMoreCinemasClick(List<SearchCinemaBean> cinemas);
    }

}
