/*
 * Response with a chosen payment type id, a term id and the list of payment type options.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

/**
 * 计算
 * 
 */
public class CaculateModel extends BaseResponse{
	public String paytype_id;
	public String termId;
	public ArrayList<CaculateDetailModel> ListPaymenttype = new ArrayList<CaculateDetailModel>();

}
