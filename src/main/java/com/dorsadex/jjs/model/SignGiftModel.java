/*
 * Plain holder of three strings, count among them; it does not extend BaseResponse.
 */
package com.dorsadex.jjs.model;

public class SignGiftModel {
	public String dateTime;
	public String giftName;
	public String count;
}
