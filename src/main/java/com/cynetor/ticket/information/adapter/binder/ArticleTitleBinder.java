/*
 * Fills an article's title row with the title and a subtitle built from channel, author, channel
 * type and publish time, joined by " | ". Each text is set only when non-empty, so a recycled
 * holder keeps its earlier text in that case.
 */
package com.cynetor.ticket.information.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.information.bean.ArticleDetailBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * <pre>
 * Title: Article的Title以及副标题
 * </pre>
 *
 */
public class ArticleTitleBinder extends ItemViewBinder {

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return createViewHolder(inflater, parent);
	}

	@Override
	protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
		bindTitle((CommonViewHolder) holder, (ArticleDetailBean) item);
	}

	@NonNull
	protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_title);
	}

	protected void bindTitle(@NonNull CommonViewHolder holder, @NonNull ArticleDetailBean item) {
		if (!TextUtils.isEmpty(item.getTitle())) {
			holder.setText(R.id.tvTitle, item.getTitle());
		}
		String subTitle = buildSubtitle(item);
		if (!TextUtils.isEmpty(subTitle)) {
			holder.setText(R.id.tvAuthor, subTitle);
		}

	}

	/**
	 * 构建副标题
	 */
	private String buildSubtitle(ArticleDetailBean articleDetailBean) {
		// A null bean yields an empty string, so bindTitle leaves the subtitle view untouched.
		StringBuffer subTitleStr = new StringBuffer();
		if (articleDetailBean != null) {
			// Precedence: channel leads, then author and time are appended. With no channel,
			// author and time are used. With neither, channelType and time are used, and otherwise
			// time alone. Channel "C", author "A" and time "T" give "C | 撰文：A | T"; with author A
			// only, "撰文：A | T"; with time only, "T".
			if (!TextUtils.isEmpty(articleDetailBean.getChannel())) {
				subTitleStr.append(articleDetailBean.getChannel());
				if (!TextUtils.isEmpty(articleDetailBean.getAuthor())) {
					subTitleStr.append(" | ");
					subTitleStr.append("撰文：");
					subTitleStr.append(articleDetailBean.getAuthor());
					// An empty time string is skipped together with its separator, so the subtitle
					// never ends with " | ".
					String time = PsTimeUtil.getShowTimeStatus(articleDetailBean.getPublishTime());
					if (!TextUtils.isEmpty(time)) {
						subTitleStr.append(" | ");
						subTitleStr.append(time);
					}
				} else {
					String time = PsTimeUtil.getShowTimeStatus(articleDetailBean.getPublishTime());
					if (!TextUtils.isEmpty(time)) {
						subTitleStr.append(" | ");
						subTitleStr.append(time);
					}
				}
			} else if (!TextUtils.isEmpty(articleDetailBean.getAuthor())) {
				subTitleStr.append("撰文：");
				subTitleStr.append(articleDetailBean.getAuthor());
				String time = PsTimeUtil.getShowTimeStatus(articleDetailBean.getPublishTime());
				if (!TextUtils.isEmpty(time)) {
					subTitleStr.append(" | ");
					subTitleStr.append(time);
				}
			} else if (!TextUtils.isEmpty(articleDetailBean.getChannelType())) {
				subTitleStr.append(articleDetailBean.getChannelType());
				String time = PsTimeUtil.getShowTimeStatus(articleDetailBean.getPublishTime());
				if (!TextUtils.isEmpty(time)) {
					subTitleStr.append(" | ");
					subTitleStr.append(time);
				}
			} else {
				String time = PsTimeUtil.getShowTimeStatus(articleDetailBean.getPublishTime());
				if (!TextUtils.isEmpty(time)) {
					subTitleStr.append(time);
				}
			}
		}
		return subTitleStr.toString();
	}

}
