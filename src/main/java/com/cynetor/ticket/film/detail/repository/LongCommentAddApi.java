/*
 * Submits a long movie review as a POST of string form fields to longCommentUrl, with the result
 * delivered to the listener.
 */
package com.cynetor.ticket.film.detail.repository;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.film.detail.bean.CommentLongAddBean;

import java.util.HashMap;
import java.util.Map;

public class LongCommentAddApi extends BaseApi implements ApiEndpoints {
	/**
	 * 影评提交
	 *
	 * @param commentTitle 评论标题
	 * @param commentContent 评论内容
	 * @param pictureList 评论图片列表
	 * @param hasTrailer 是否有剧透
	 * @param score 评分
	 * @param listener           网络回调
	 */
	public void addLongComment(String movieId, String commentTitle, String commentContent, String pictureList, boolean hasTrailer, float score,
													NetworkManager.NetworkListener<CommentLongAddBean> listener) {
		// Every field is put into the map unconditionally, so a null title or pictureList is still
		// added as a key.
		Map<String, String> params = new HashMap<>();
		params.put("movieId",movieId);
		params.put("commentTitle",commentTitle);
		params.put("commentContent",commentContent);
		params.put("pictureList",pictureList);
		// The spoiler flag is encoded as 1 for true and 2 for false, not 0, so a caller passing
		// true sends "1".
		params.put("hasTrailer",String.valueOf(hasTrailer ? 1:2));
		// The score is sent as Float text, for example 4.0f becomes "4.0" and 3.5f becomes "3.5".
		params.put("score",String.valueOf(score));
		post(this, longCommentUrl, params, listener);
	}

	@Override
	protected String host() {
		return null;
	}
}
