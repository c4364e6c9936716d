/*
 * Carries a list of articles for one movie, with a result code, counts as display text and a
 * hasMore flag.
 */
package com.cynetor.ticket.film.detail.bean;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.domain.BridgeBean;
import com.cynetor.ticket.home.bean.ArticleBean;

import java.util.List;

public class ArticleNewsListBean extends BridgeBean {


    public int bizCode;
    public String bizMsg;

    public int movieId;
    public String movieName;
    public String allCountShow;
    public String arcticListShow;

    public boolean hasMore;

    public List<ArticleBean> commonArticleList;

    /**
     * True only when commonArticleList has entries.
     */
    public boolean hasCommonList(){
        if (CollectionUtils.isNotEmpty(commonArticleList)){
            return true;
        }
        return false;
    }


}
