package com.cynetor.domain;

import dc.android.common.bean.BaseBean;

/**
 * 基础Bean
 */
@Deprecated
public class BaseSupportBean extends BaseBean {


}
