package com.cynetor.domain;

import dc.android.common.bean.BaseBean;

/**
 * 基础Bean
 */
public class BaseDataBean extends BaseBean {


}
