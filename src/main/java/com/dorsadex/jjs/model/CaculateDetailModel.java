/*
 * One payment type option: its id and its display name.
 */
package com.dorsadex.jjs.model;

public class CaculateDetailModel extends BaseResponse{
	public String paytype_id;
	public String pay_name;
}
