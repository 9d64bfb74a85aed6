/*
 * Plain pair of a mobile number and a remark name, without the BaseResponse fields.
 */
package com.dorsadex.jjs.model;

public class ContactInfo {

	public String mobile;
	public String remark_name;
}
