/*
 * Extends BaseResponse with AcctId and VocherAmt, both strings, with no logic.
 */
package com.dorsadex.jjs.model;

public class VocherModel extends BaseResponse {
	public String AcctId;
	public String VocherAmt;
}
