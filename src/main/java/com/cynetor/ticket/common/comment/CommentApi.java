/*
 * Comment requests: a page of comments, a like, posting a comment or reply, and a reply-list
 * request. Each method turns its arguments into a string-valued parameter map and passes it, with
 * an endpoint from ApiEndpoints and the caller's listener, to the inherited get or post, giving
 * itself as the first argument. Results reach the caller typed through that listener.
 */
package com.cynetor.ticket.common.comment;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.common.bean.CommentListBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.bean.SuccessBean;

import java.util.HashMap;
import java.util.Map;

public class CommentApi extends BaseApi {

    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * 获取评论列表
     *
     * @param objectId
     * @param requestCallback
     */
    public void getCommentList(String objectId, int objectType, int pageIndex, NetworkManager.NetworkListener<CommentListBean> requestCallback) {
        // The int arguments are sent as decimal strings; objectType 2 and pageIndex 1 become "2"
        // and "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("objectId", objectId);
        params.put("objectType", String.valueOf(objectType));
        params.put("pageIndex", String.valueOf(pageIndex));

        get(this, ApiEndpoints.commentListUrl, params, requestCallback);
    }

    /**
     * 点赞操作
     *
     * @param commentId       评论的id
     * @param objectType      业务类型
     * @param flag
     * @param requestCallback
     */
    public void raiseComment(String commentId, int objectType, int flag, NetworkManager.NetworkListener<SuccessBean> requestCallback) {
        HashMap<String, String> params = new HashMap<>();
        // The comment id is sent under the key objectId, not commentId; flag goes out as its
        // decimal string.
        params.put("objectId", commentId);
        params.put("objectType", String.valueOf(objectType));
        params.put("flag", String.valueOf(flag));

        get(this, ApiEndpoints.likeUrl, params, requestCallback);
    }

    /**
     * 评论或回复
     *
     * @param requestBean
     * @param requestCallback
     */
    public void replyComment(CommentReplyApiBean requestBean, NetworkManager.NetworkListener<CommentReplyBean> requestCallback) {
        Map<String, String> params = new HashMap<>();
        // A null requestBean still results in a POST, with an empty parameter map.
        if (requestBean != null) {
            // Each value passes through StringUtil.getString before it is stored, so all seven
            // keys are present whenever the bean is non-null.
            params.put("objectId", StringUtil.getString(requestBean.objectId));
            params.put("commentContent", StringUtil.getString(requestBean.commentContent));
            params.put("objectType", StringUtil.getString(requestBean.objectType));
            params.put("replyWho", StringUtil.getString(requestBean.replyWho));
            params.put("ownerCommentId", StringUtil.getString(requestBean.ownerCommentId));
            params.put("commentOrReply", StringUtil.getString(requestBean.commentOrReply));
            params.put("firstReplyId", StringUtil.getString(requestBean.firstReplyId));
        }

        // This is the only POST here; the other calls use get.
        post(this, ApiEndpoints.commentOrReplyUrl, params, requestCallback);
    }

    /**
     * Sends commentId and objectId by GET to the endpoint in ApiEndpoints.deleteCommentUrl and
     * delivers the result as a CommentReplyBean.
     */
    public void getReplyList(String commentId, String objectId, NetworkManager.NetworkListener<CommentReplyBean> requestCallback) {
        Map<String, String> params = new HashMap<>();
        // Both ids are stored as given; a null argument becomes a null value in the HashMap.
        params.put("commentId", commentId);
        params.put("objectId", objectId);

        get(this, ApiEndpoints.deleteCommentUrl, params, requestCallback);
    }
}
