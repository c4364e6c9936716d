/*
 * Describes a film's comment screen: the selected comment type, the film name, a tip text, the
 * list of comment types and two comment groups, hottest and newest. Only the newest group carries
 * hasMore, so the hottest group has no paging flag of its own.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.domain.BaseDataBean;

import dc.android.common.bean.BaseBean;

import java.util.List;

public class FilmCommentListBean extends BaseDataBean {

    /**
     * Has the same int type as CommentTypeBean.commentTypeId in commentTypeList; nothing here
     * checks that it matches one of those entries.
     */
    private int curCommentType;
    private String filmName;
    private String filmReviewTips;
    private List<CommentTypeBean> commentTypeList;
    private HotCommentBean mostHotComment;
    private NewCommentBean mostNewComment;

    public int getCurCommentType() {
        return curCommentType;
    }

    public String getFilmName() {
        return filmName;
    }

    public String getFilmReviewTips() {
        return filmReviewTips;
    }

    public List<CommentTypeBean> getCommentTypeList() {
        return commentTypeList;
    }

    public HotCommentBean getMostHotComment() {
        return mostHotComment;
    }

    public NewCommentBean getMostNewComment() {
        return mostNewComment;
    }

    /**
     * The nested groups extend BaseBean, while the outer class extends BaseDataBean.
     */
    public static class HotCommentBean extends BaseBean {
        private String title;
        private List<CommentBean> commentList;

        public String getTitle() {
            return title;
        }

        public List<CommentBean> getCommentList() {
            return commentList;
        }
    }

    public static class NewCommentBean extends BaseBean {
        private String title;
        private List<CommentBean> commentList;
        private boolean hasMore;

        public String getTitle() {
            return title;
        }

        public List<CommentBean> getCommentList() {
            return commentList;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
}
