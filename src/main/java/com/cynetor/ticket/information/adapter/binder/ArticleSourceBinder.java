package com.cynetor.ticket.information.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.information.bean.ArticleDetailSourceBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <pre>
 * Title: 文章的出处
 * </pre>
 *
 */
public class ArticleSourceBinder extends ItemViewBinder {

	@Override
	protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
		bindSource((CommonViewHolder) holder, (ArticleDetailSourceBean) item);
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	@NonNull
	protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_bottom_content_source);
	}

	/**
	 * An empty or null source collapses the row. The item view gets zero height and the text view
	 * is set gone, so the row takes no space.
	 */
	protected void bindSource(@NonNull CommonViewHolder holder, @NonNull ArticleDetailSourceBean item) {
		if (!TextUtils.isEmpty(item.source)) {
			holder.setText(R.id.tv_article_detail_content_source, item.source);
		} else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.height = 0;
			holder.itemView.setLayoutParams(layoutParams);
			holder.setGone(R.id.tv_article_detail_content_source);
		}
	}
}
