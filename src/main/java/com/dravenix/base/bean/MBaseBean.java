package com.dravenix.base.bean;

import com.cynetor.domain.BaseSupportBean;

/**
 * 基础Bean类
 */
public class MBaseBean extends BaseSupportBean {
}
