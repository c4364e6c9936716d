/*
 * Response bean with no payload beyond the business code and message inherited from BaseDataBean.
 */
package com.cynetor.ticket.domain;

public class EmptyBean extends BaseDataBean {
}
