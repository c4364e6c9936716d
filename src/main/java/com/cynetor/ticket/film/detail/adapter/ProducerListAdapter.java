/*
 * Shows a sectioned producer list in which header rows carry a section name and child rows carry a
 * company entry. Each entity's item type picks its layout and how it is bound. A tap on any child
 * row is forwarded to the listener given to the constructor.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.film.adapter.PinnedHeaderAdapter;
import com.cynetor.ticket.film.detail.bean.ProducerListBean;
import com.cynetor.ticket.film.entitiy.PinnedHeaderEntity;

import java.util.List;

public class ProducerListAdapter extends PinnedHeaderAdapter<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> {
    private ProducerClickListener listener;

    public ProducerListAdapter(List<PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean>> data, ProducerClickListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    protected void initLayouts() {
        // Type 1 is a section header and type 2 is a company row; an entity with any other type
        // reaches the default branch and gets no binding.
        addItemType(1, R.layout.item_movie_star_group);
        addItemType(2, R.layout.item_movie_producer_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<ProducerListBean.CompanyListBean.NameListBean> item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_movie_star_title, item.getPinnedHeaderName());
                break;
            case 2:
                // The click handler ignores the tapped view and always reports position 0 to the
                // listener.
                helper.itemView.setOnClickListener(v -> onItemClicked(v));
                ProducerListBean.CompanyListBean.NameListBean data = item.getData();
                // With null data the row keeps the text from its previous binding.
                if (data == null) {
                    break;
                }
                // Builds the name, two spaces, then the address in brackets; for example, name "A"
                // and address "B" give "A  [B]", and an empty address gives "A  " with no
                // brackets.
                helper.setText(R.id.item_movie_producer_company_name_tv, (TextUtils.isEmpty(data.getCompanyName()) ? "" : data.getCompanyName()) + "  "
                        + (TextUtils.isEmpty(data.getAddress()) ? "" : "[" + data.getAddress() + "]"));
                break;
            default:
                break;
        }
    }

    private void onItemClicked(View v) {
        listener.onMoreClick(0);
    }

    public interface ProducerClickListener {
        void onMoreClick(int position);
    }
}
