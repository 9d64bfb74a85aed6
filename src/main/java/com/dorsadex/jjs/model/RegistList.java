/*
 * Adds a Mark list, empty at start, and a cdn_path string to BaseResponse.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class RegistList extends BaseResponse{
	public ArrayList<Mark> registInvestList = new ArrayList<Mark>();
	public String cdn_path;
}
