/*
 * Plain record: sign_type and amount as strings, create_time as a DateModel.
 */
package com.dorsadex.jjs.model;

public class SignDetailList {
	public String sign_type;
	public String amount;
	public DateModel create_time;
}
