/*
 * Adds sub_num to BaseResponse, kept as text until a caller parses it.
 */
package com.dorsadex.jjs.model;

public class NumberPeople extends BaseResponse{
	public String sub_num;
}
