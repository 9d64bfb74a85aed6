/*
 * Extends BaseResponse with mynum and an initially empty StarHelpModel list.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class StarHelpModelList extends BaseResponse {
	public String mynum;
	public ArrayList<StarHelpModel> starPowerList =  new ArrayList<StarHelpModel>();
}
