/*
 * Response wrapping a list of activity entries that starts empty rather than null.
 */
package com.dorsadex.jjs.model;

import java.util.ArrayList;

public class ActivityListModel extends BaseResponse{
	public ArrayList<ActivityModel> image_list = new ArrayList<ActivityModel>();
}
