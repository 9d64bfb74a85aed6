/*
 * Extends BaseResponse with only starFaceList, an initially empty list of StarMeetModel.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class StarMeetModelList extends BaseResponse {

	public ArrayList<StarMeetModel> starFaceList =  new ArrayList<StarMeetModel>();
}
