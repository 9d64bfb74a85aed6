/*
 * Adds one RepaymentInfo list, empty rather than null at start, to BaseResponse.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class RepaymentInfoModel extends BaseResponse {
	public ArrayList<RepaymentInfo> repaymentInfoList = new ArrayList<RepaymentInfo>();
}
