/*
 * Response model for one page of articles, split into a top list and a common list, with an error
 * code, a paging flag and a section title. The helpers let callers check each list for content and
 * always get a title to show.
 */
package com.cynetor.ticket.home.bean;

import android.text.TextUtils;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ArticleListBean extends BridgeBean {
    public int bizCode;                         // bizCode 错误码
    public String bizMsg;                       // bizMsg 错误信息
    public String articleTitleInfo;         // 资讯题目
    public String listVersion;              // 列表版本
    public List<ArticleBean> topArticleList;
    public List<ArticleBean> commonArticleList;
    public boolean hasMore;                     // 是否还有更多

    /**
     * True only when topArticleList is non-null and has at least one entry; hasCommonList applies
     * the same test to commonArticleList.
     */
    public boolean hasTopList() {
        return CollectionUtils.isNotEmpty(topArticleList);
    }

    public boolean hasCommonList() {
        return CollectionUtils.isNotEmpty(commonArticleList);
    }

    /**
     * A null or empty server title falls back to the wonderful_recommend string resource, so
     * callers get a non-empty title unless that resource is empty.
     */
    public String getArticleTitleInfo() {
        if (TextUtils.isEmpty(articleTitleInfo)) {
            return ResourceUtil.getString(R.string.wonderful_recommend);
        }
        return articleTitleInfo;
    }
}
