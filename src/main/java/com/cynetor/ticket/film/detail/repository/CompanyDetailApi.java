/*
 * Fetches a company's details by id with an asynchronous get to companyDetailUrl.
 */
package com.cynetor.ticket.film.detail.repository;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.film.detail.bean.CompanyDetailBean;

import java.util.HashMap;

public class CompanyDetailApi extends BaseApi implements ApiEndpoints {
	
	
	/**
	 * 公司详情
	 */
	public void getCompanyDetail(String companyId, NetworkManager.NetworkListener<CompanyDetailBean> listener) {
		// The map has a capacity of one because companyId is its only parameter.
		HashMap<String, String> params = new HashMap<>(1);
		params.put("companyId", companyId);
		get(this, companyDetailUrl, params, listener);
	}
	
	@Override
	protected String host() {
		return null;
	}
}
