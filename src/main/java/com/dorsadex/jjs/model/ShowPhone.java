/*
 * Adds a single mobile string to the fields inherited from BaseResponse.
 */
package com.dorsadex.jjs.model;

public class ShowPhone extends BaseResponse {
	
	public String mobile;
	
}
