/*
 * Adds isReward to BaseResponse as a string rather than a boolean.
 */
package com.dorsadex.jjs.model;

public class SavePersonInfoModel extends BaseResponse {
	public String isReward;
}
