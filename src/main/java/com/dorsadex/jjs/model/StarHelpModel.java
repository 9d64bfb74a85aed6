/*
 * Extends BaseResponse with mobile and number, both strings; StarHelpModelList holds these.
 */
package com.dorsadex.jjs.model;

public class StarHelpModel extends BaseResponse {

	public String mobile;
	
	public String number;
}
