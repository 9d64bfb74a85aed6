/*
 * Response model holding the server's return code and a submission URL.
 */
package com.dorsadex.jjs.views.others;

import com.dorsadex.jjs.model.BaseResponse;

public class ImpowerEntity extends BaseResponse{

	/**
	 * 返回码
	 */
	public String retCode;
	/**
	 * 提交地址
	 */
	public String postUrl;
	
}
